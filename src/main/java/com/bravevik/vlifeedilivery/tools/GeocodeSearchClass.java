/*
 * Turns an address string into coordinates with the AMap geocoding service and reports the first
 * match, or a failure, to a listener, tagging each report with the caller's integer code.
 * startGeocodeSearch stores the code and address, builds a new GeocodeSearch that reports back to
 * this object, limits the query to the city of the last location fix when there is one, and starts
 * an asynchronous lookup. onGeocodeSearched later delivers the outcome. mGeoCode holds only the
 * latest code, so every callback carries the code of the most recent start.
 */
package com.bravevik.vlifeedilivery.tools;

import android.content.Context;

import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bravevik.vlifeedilivery.DeliveryApplication;
import com.bravevik.vlifeedilivery.Interface.GeocoderSearchListener;
import com.bravevik.vlifeedilivery.widget.StringUtils;
import com.bravevik.vlifeedilivery.widget.ToastUtil;

public class GeocodeSearchClass implements GeocodeSearch.OnGeocodeSearchListener {
    private GeocodeSearch geocoderSearch;
    private Context mContext;
    private NaviLatLng mEndLatlng;
    private GeocodeQuery geocodeQuery;
    private int mGeoCode;
    private String mAddress;
    private GeocoderSearchListener geocoderSearchListener;
    private DeliveryApplication application;
    public GeocodeSearchClass(GeocodeSearch geocoderSearch, Context mContext,GeocoderSearchListener geocoderSearchListener) {
        this.geocoderSearch = geocoderSearch;
        this.mContext = mContext;
        this.geocoderSearchListener = geocoderSearchListener;
        application = DeliveryApplication.getInstance();
    }

    public void startGeocodeSearch(String toAddress, int geoCode) {
        mGeoCode = geoCode;
        mAddress = toAddress;
        // A blank address starts no search, and the listener is not called at all.
        if (!StringUtils.isBlank(mAddress)) {
            // The GeocodeSearch passed to the constructor is replaced on every search.
            geocoderSearch = new GeocodeSearch(mContext);
            geocoderSearch.setOnGeocodeSearchListener(this);
            //没有定位成功，不限定城市
            if (application.getLatLonBean() == null) {
                geocodeQuery = new GeocodeQuery(mAddress, null);
            } else {
                geocodeQuery = new GeocodeQuery(mAddress, application.getLatLonBean().getCity());
            }
            geocoderSearch.getFromLocationNameAsyn(geocodeQuery);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int code) {
        // On success with at least one address, only the first one is reported. An empty result
        // shows a toast and reports failure. A non-success code reports the same failure without a
        // toast.
        if (code == AMapException.CODE_AMAP_SUCCESS) {
            if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                    geocodeResult.getGeocodeAddressList().size() > 0) {
                GeocodeAddress geocodeAddress = geocodeResult.getGeocodeAddressList().get(0);
                LatLonPoint latLonPoint = geocodeAddress.getLatLonPoint();
                mEndLatlng = new NaviLatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                geocoderSearchListener.onGeoCodersuccess(latLonPoint,mGeoCode);
                LogUtil.d("地理编码经纬度"+latLonPoint+"   "+mGeoCode);
            } else {
                ToastUtil.show(mContext, "对不起，没有搜索到相关数据！");
                geocoderSearchListener.onGeoCoderFail("对不起，没有搜索到相关数据！",mGeoCode);
            }
        } else {
            geocoderSearchListener.onGeoCoderFail("对不起，没有搜索到相关数据！",mGeoCode);
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int code) {

    }
}
