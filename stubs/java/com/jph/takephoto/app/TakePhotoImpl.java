// Stand-in for TakePhoto's TakePhotoImpl: starts the camera (ACTION_IMAGE_CAPTURE into the given
// Uri) or the gallery (ACTION_PICK, else ACTION_GET_CONTENT, image/*) for a result; on that result
// it centre-crops the picture itself to the CropOptions' aspect and writes it to the given file:
// Uri (the original path), compresses it to the CompressConfig (lower JPEG quality, then smaller
// size, until it fits maxSize) into the cache dir (the compress path), and reports
// takeSuccess/takeFail/takeCancel on the main thread.
package com.jph.takephoto.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoImpl implements TakePhoto {
    private static final int REQUEST_CAPTURE = 0x3001;
    private static final int REQUEST_PICK = 0x3002;
    private static final String TAG = "TakePhoto";
    /** Pictures are decoded no larger than this (width and height). */
    private static final int DECODE_LIMIT = 2048;

    private final Activity activity;
    private final TakeResultListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Uri outUri;
    private CropOptions cropOptions;
    private CompressConfig compressConfig;
    private boolean showCompressDialog;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        outUri = savedInstanceState.getParcelable("takephoto.outUri");
        cropOptions = (CropOptions) savedInstanceState.getSerializable("takephoto.crop");
        compressConfig = (CompressConfig) savedInstanceState.getSerializable("takephoto.compress");
        showCompressDialog = savedInstanceState.getBoolean("takephoto.dialog");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("takephoto.outUri", outUri);
        outState.putSerializable("takephoto.crop", cropOptions);
        outState.putSerializable("takephoto.compress", compressConfig);
        outState.putBoolean("takephoto.dialog", showCompressDialog);
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        this.compressConfig = config;
        this.showCompressDialog = showCompressDialog;
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        outUri = outPutUri;
        cropOptions = options;
        File file = fileOf(outPutUri);
        if (file != null && file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivityForResult(capture, REQUEST_CAPTURE);
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot start the camera", e);
            listener.takeFail(new TResult(null), "无法打开相机");
        }
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        outUri = outPutUri;
        cropOptions = options;
        Intent pick = new Intent(Intent.ACTION_PICK);
        pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        try {
            activity.startActivityForResult(pick, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            Intent content = new Intent(Intent.ACTION_GET_CONTENT);
            content.setType("image/*");
            content.addCategory(Intent.CATEGORY_OPENABLE);
            try {
                activity.startActivityForResult(content, REQUEST_PICK);
            } catch (RuntimeException e2) {
                Log.w(TAG, "cannot start the gallery", e2);
                listener.takeFail(new TResult(null), "无法打开相册");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        final Uri source = requestCode == REQUEST_CAPTURE ? outUri : (data == null ? null : data.getData());
        if (source == null || outUri == null) {
            listener.takeFail(new TResult(null), "没有获取到图片");
            return;
        }
        final ProgressDialog dialog;
        if (compressConfig != null && showCompressDialog && !activity.isFinishing()) {
            dialog = new ProgressDialog(activity);
            dialog.setMessage("正在压缩照片...");
            dialog.setCancelable(false);
            dialog.show();
        } else {
            dialog = null;
        }
        final Uri target = outUri;
        final CropOptions crop = cropOptions;
        final CompressConfig compress = compressConfig;
        new Thread(new Runnable() {
            @Override
            public void run() {
                TImage image = null;
                String error = null;
                try {
                    image = process(source, target, crop, compress);
                } catch (Exception e) {
                    Log.w(TAG, "processing the picture failed", e);
                    error = "图片处理失败";
                }
                final TImage done = image;
                final String msg = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (msg == null) {
                            listener.takeSuccess(new TResult(done));
                        } else {
                            listener.takeFail(new TResult(done), msg);
                        }
                    }
                });
            }
        }, "TakePhoto").start();
    }

    private TImage process(Uri source, Uri target, CropOptions crop, CompressConfig compress) throws IOException {
        // The crop region is picked here, with no one asked, as the largest centred area of the
        // requested aspect; the TakePhoto library instead opens a crop screen where the user
        // chooses the region.
        Bitmap bitmap = crop(decode(source), crop);

        File original = new File(target.getPath());
        if (original.getParentFile() != null) {
            original.getParentFile().mkdirs();
        }
        write(new FileOutputStream(original), bitmap, 95);
        TImage image = new TImage(original.getAbsolutePath());

        if (compress != null) {
            if (original.length() <= compress.getMaxSize()) {
                image.setCompressPath(original.getAbsolutePath());
            } else {
                File out = newCacheFile("COMPRESS_");
                OutputStream os = new FileOutputStream(out);
                try {
                    os.write(compress(bitmap, compress));
                } finally {
                    os.close();
                }
                image.setCompressPath(out.getAbsolutePath());
            }
        }
        return image;
    }

    /** Decodes the picture no bigger than needed, turned upright by its EXIF orientation. */
    private Bitmap decode(Uri uri) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream in = openIn(uri);
        try {
            BitmapFactory.decodeStream(in, null, bounds);
        } finally {
            in.close();
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        while (bounds.outWidth / (opts.inSampleSize * 2) >= DECODE_LIMIT
                || bounds.outHeight / (opts.inSampleSize * 2) >= DECODE_LIMIT) {
            opts.inSampleSize *= 2;
        }
        in = openIn(uri);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in, null, opts);
        } finally {
            in.close();
        }
        if (bitmap == null) {
            throw new IOException("not a picture: " + uri);
        }
        int degrees = 0;
        try {
            in = openIn(uri);
            try {
                int o = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
                degrees = o == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                        : o == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                        : o == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // No readable EXIF: the picture is taken as it is.
        }
        if (degrees != 0) {
            Matrix m = new Matrix();
            m.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        }
        return bitmap;
    }

    /** Centre-crops to aspectX:aspectY. */
    private static Bitmap crop(Bitmap bitmap, CropOptions crop) {
        if (crop == null) {
            return bitmap;
        }
        int ax = crop.getAspectX();
        int ay = crop.getAspectY();
        if (ax <= 0 || ay <= 0) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int cw = w;
        int ch = h;
        if ((long) w * ay > (long) h * ax) {
            cw = (int) ((long) h * ax / ay);
        } else {
            ch = (int) ((long) w * ay / ax);
        }
        cw = Math.max(1, cw);
        ch = Math.max(1, ch);
        return Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, cw, ch);
    }

    /** JPEG bytes within maxSize: lower quality first, then a smaller picture, as needed. */
    private static byte[] compress(Bitmap bitmap, CompressConfig config) {
        int quality = 90;
        byte[] bytes = jpeg(bitmap, quality);
        for (int round = 0; round < 100 && bytes.length > config.getMaxSize(); round++) {
            if (quality > 10) {
                quality -= 10;
            } else if (bitmap.getWidth() > 16 && bitmap.getHeight() > 16) {
                bitmap = scale(bitmap, 0.8f);
                quality = 90;
            } else {
                break;
            }
            bytes = jpeg(bitmap, quality);
        }
        return bytes;
    }

    private static Bitmap scale(Bitmap bitmap, float factor) {
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * factor)),
                Math.max(1, Math.round(bitmap.getHeight() * factor)), true);
    }

    private static byte[] jpeg(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    private static void write(OutputStream out, Bitmap bitmap, int quality) throws IOException {
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } finally {
            out.close();
        }
    }

    private File newCacheFile(String prefix) {
        File dir = new File(activity.getCacheDir(), "takephoto");
        dir.mkdirs();
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
    }

    /** The file behind a file: (or scheme-less) Uri, else null. */
    private static File fileOf(Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        return (scheme == null || "file".equals(scheme)) && uri.getPath() != null ? new File(uri.getPath()) : null;
    }

    private InputStream openIn(Uri uri) throws IOException {
        File f = fileOf(uri);
        InputStream in = f != null ? new FileInputStream(f) : activity.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot read " + uri);
        }
        return in;
    }
}
