// Stand-in for TakePhoto's TakePhoto: take a picture with the camera or from the gallery, cropped
// and optionally compressed, reported to a TakeResultListener. The activity hands it its
// onCreate/onSaveInstanceState/onActivityResult.
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;

public interface TakePhoto {
    /** Camera picture saved to outPutUri, then cropped there. */
    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    /** Gallery picture, cropped into outPutUri. */
    void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options);

    /** Compress the cropped picture to config; showCompressDialog shows a progress dialog meanwhile. */
    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
