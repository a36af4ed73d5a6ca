package com.bravevik.vlifeedilivery.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.overlay.WalkRouteOverlay;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.bravevik.vlifeedilivery.Interface.GeocoderSearchListener;
import com.bravevik.vlifeedilivery.Presenter.GiveUpOrderPredenter;
import com.bravevik.vlifeedilivery.Presenter.HandlerOrderPresenter;
import com.bravevik.vlifeedilivery.Presenter.OrderDetailPresenter;
import com.bravevik.vlifeedilivery.Presenter.ReceiveOrderPresenter;
import com.bravevik.vlifeedilivery.Presenter.RefuseOrderPresenter;
import com.bravevik.vlifeedilivery.Presenter.TakeMealPresenter;
import com.bravevik.vlifeedilivery.PresenterView.GiveUpOrderView;
import com.bravevik.vlifeedilivery.PresenterView.HandlerOrderView;
import com.bravevik.vlifeedilivery.PresenterView.OrderDetailView;
import com.bravevik.vlifeedilivery.PresenterView.ReceiveOrderView;
import com.bravevik.vlifeedilivery.PresenterView.RefuseOrderView;
import com.bravevik.vlifeedilivery.PresenterView.TakeMealView;
import com.bravevik.vlifeedilivery.R;
import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.bean.LatLonBean;
import com.bravevik.vlifeedilivery.bean.OrderBean;
import com.bravevik.vlifeedilivery.eventBusTools.OrderIdEvent;
import com.bravevik.vlifeedilivery.request.DeliveryResp;
import com.bravevik.vlifeedilivery.request.GiveUpOrderResp;
import com.bravevik.vlifeedilivery.request.OrderDetailResp;
import com.bravevik.vlifeedilivery.request.ReceiveOrderResp;
import com.bravevik.vlifeedilivery.request.RefuseResp;
import com.bravevik.vlifeedilivery.request.TakeMealResp;
import com.bravevik.vlifeedilivery.tools.GeocodeSearchClass;
import com.bravevik.vlifeedilivery.tools.LogUtil;
import com.bravevik.vlifeedilivery.tools.TextViewSpanUtils;
import com.bravevik.vlifeedilivery.widget.PopUtils;
import com.bravevik.vlifeedilivery.widget.StringUtils;
import com.bravevik.vlifeedilivery.widget.ToastUtil;

import de.greenrobot.event.EventBus;

public class OrderDeatilAndNaviActivity extends BaseActivity implements OrderDetailView, ReceiveOrderView, HandlerOrderView, RefuseOrderView, TakeMealView, GiveUpOrderView, GeocoderSearchListener, RouteSearch.OnRouteSearchListener , RadioGroup.OnCheckedChangeListener {
    private MapView mMapView;
    private AMap aMap;
    private ImageView img_back, img_close;
    /*
    * 商家地址 顾客地址
    * */
    private LatLng mStartLatLng;
    private LatLonPoint mStartPoint;
    private LatLonPoint mEndPointToBuiness = null;
    private LatLonPoint mEndPointToCustome = null;
    private LatLng mEndBuiness, mEndCustome;
    private TextView txt_store_address, txt_custmoe_address, txt_navi, txt_to_delivery, txt_refuse_order, txt_receive_order, txt_order_state,txt_confirm_give_up;
    private ImageView img_detail;
    private PopupWindow popWindow;
    private  RadioGroup   rgp_btn;
    private RadioButton rbtn_traffic_jam, rbtn_orders_busy,rbtn_accidents,rbtn_other_away;
    private  EditText  edit_reason;
    /*
    * 订单状态，地址，是否自提
    * */
    private int mOrderState;
    private String mOrderId;
    private String mBuinessAddress;
    private String mBuinessName;
    private String mCustomeAddress;
    private String mReason = "交通拥堵";
    private double mBusinessLon;
    private double mBusinessLat;
    private double mCustomeLon;
    private double mCustomeLat;
    private int mIsTakeFood;
    private int mIsErrand;
    private int mNewOrderState;
    /*
    * 地址，地址编码次数，当前地址信息
    * */
    private String province_city;
    private int mTimes = 1;
    private LatLonBean latLonBean;
    private SpannableStringBuilder spanBuilder;
    private OrderDetailPresenter orderDetailPresenter;
    private ReceiveOrderPresenter robOrderPresenter;
    private HandlerOrderPresenter handlerOrderPresenter;
    private RefuseOrderPresenter refuseOrderPresenter;
    private TakeMealPresenter mealPresenter;
    private GiveUpOrderPredenter  giveUpOrderPredenter;
    private OrderBean mOrderDetail;

    /*
    * 高德地图类
    * */
    private Marker mBuinessMarker, mCustomeMarker;
    private GeocodeSearch geocoderSearch;
    private RouteSearch mRouteSearch;
    private static final int BuinessGeoCode = 1001;  //商家routeSearch
    private static final int CustomeGeoCode = 1002;  //客户routeSearch
    private WalkRouteResult mWalkRouteResult;
    private  GeocodeSearchClass geocodeSearchClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail_layout);
        mMapView = (MapView) findViewById(R.id.map_view);
        mMapView.onCreate(savedInstanceState);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //大于6.0时进行动态权限的申请
            checkAllNeedPermissions(1005);
        }else {
            initialView();
            initialData();
            inflateView();
        }

        orderDetailPresenter = new OrderDetailPresenter(this);
        robOrderPresenter = new ReceiveOrderPresenter(this);
        handlerOrderPresenter = new HandlerOrderPresenter(this);
        refuseOrderPresenter = new RefuseOrderPresenter(this);
        mealPresenter = new TakeMealPresenter(this);
        giveUpOrderPredenter = new GiveUpOrderPredenter(this);
        orderDetailPresenter.loadData(application.getBusiId(), application.getIsAgent(), mOrderId, mIsErrand);
    }

    @Override
    public void permissionGrantedSuccess(int requstCode) {
        if(requstCode == 1005){
            /**
             * 允许
             * */
            initialView();
            initialData();
            inflateView();
        }
    }



    @Override
    protected void initView() {

    }

    private void initialView() {
        img_back = (ImageView)findViewById(R.id.img_back);
        txt_store_address = (TextView) findViewById(R.id.txt_store_address);
        txt_custmoe_address = (TextView) findViewById(R.id.txt_custmoe_address);
        txt_navi = (TextView) findViewById(R.id.txt_navi);
        txt_to_delivery = (TextView) findViewById(R.id.txt_to_delivery);
        txt_order_state = (TextView) findViewById(R.id.txt_order_state);
        txt_refuse_order = (TextView) findViewById(R.id.txt_refuse_order);
        txt_receive_order = (TextView) findViewById(R.id.txt_receive_order);
        img_detail = (ImageView) findViewById(R.id.img_detail);
        aMap = mMapView.getMap();
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
        txt_refuse_order.setOnClickListener(this);
        txt_receive_order.setOnClickListener(this);
        txt_order_state.setOnClickListener(this);
        img_detail.setOnClickListener(this);
        txt_store_address.setOnClickListener(this);
        txt_navi.setOnClickListener(this);
        img_back.setOnClickListener(this);
    }

    private void initialData() {
        mOrderState = getIntent().getIntExtra("OrderState", 0);
        mOrderId = getIntent().getStringExtra("OrderId");
        mBuinessAddress = getIntent().getStringExtra("BuinessAddress");
        mCustomeAddress = getIntent().getStringExtra("CustomeAddress");
        mIsTakeFood = getIntent().getIntExtra("IsTakeFood", 2);
        mIsErrand = getIntent().getIntExtra("IsErrand", 0);
        mNewOrderState = getIntent().getIntExtra("NewOrderState", 0);
        if (mNewOrderState == 1) {
            txt_refuse_order.setVisibility(View.GONE);
        }
        LogUtil.d("当前订单的iserrand是:" + mIsErrand + "是否是新订单" + mNewOrderState);
        /*
        * 设置默认地址
        * */
        latLonBean = application.getLatLonBean();
        if (latLonBean != null) {
            mStartLatLng = new LatLng(latLonBean.getLatitude(), latLonBean.getLongitude());
            mStartPoint = new LatLonPoint(latLonBean.getLatitude(), latLonBean.getLongitude());
            String city = latLonBean.getCity();
            String province = latLonBean.getProvince();
            if (!StringUtils.isBlank(province) && !StringUtils.isBlank(city)) {
                province_city = province + city;
            }
        }
        if(mStartLatLng!=null){
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mStartLatLng, 15));
        }
    }

    private void inflateView() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.dialog_refuse_order_layout, null);
        rgp_btn = (RadioGroup)popupView.findViewById(R.id.rgp_btn);
        rbtn_traffic_jam = (RadioButton)popupView.findViewById(R.id.rbtn_traffic_jam);
        rbtn_orders_busy = (RadioButton)popupView.findViewById(R.id.rbtn_orders_busy);
        rbtn_accidents = (RadioButton)popupView.findViewById(R.id.rbtn_accidents);
        img_close = (ImageView)popupView.findViewById(R.id.img_close);
        rbtn_other_away = (RadioButton)popupView.findViewById(R.id.rbtn_other_away);
        edit_reason = (EditText)popupView.findViewById(R.id.edit_reason);
        txt_confirm_give_up = (TextView)popupView.findViewById(R.id.txt_confirm_give_up);
        rgp_btn.setOnCheckedChangeListener(this);
        img_close.setOnClickListener(this);
        txt_confirm_give_up.setOnClickListener(this);
        popWindow = PopUtils.getPopWindow(popupView);
        LogUtil.d(province_city +"    "+mCustomeAddress+"       "+mBuinessAddress);
    }

    private void inflateData(OrderBean orderDetail) {
        mOrderState = orderDetail.getOrderState();
        mIsTakeFood = orderDetail.getIsTakeFood();
        mBuinessAddress = orderDetail.getBusiAddress();
        mBuinessName = orderDetail.getBusiName();
        mCustomeAddress = orderDetail.getCustomerAddress();
        mBusinessLon = orderDetail.getBusinessLon();
        mBusinessLat = orderDetail.getBusinessLat();
        mCustomeLon = orderDetail.getCustomeLon();
        mCustomeLat = orderDetail.getCustomeLat();
        if (orderDetail.getIsErrand() == 1) {
            Drawable drawable = getResources().getDrawable(R.drawable.errand_custom);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            txt_store_address.setCompoundDrawables(drawable, null,null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.start_address);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            txt_store_address.setCompoundDrawables(drawable, null,null, null);
        }
        txt_store_address.setText(orderDetail.getBusiAddress());
        txt_custmoe_address.setText(orderDetail.getCustomerAddress());
        changeOrderState(orderDetail.getOrderState());
        getLonLatPoint();
        startGeocodeSearch();
    }

    private void getLonLatPoint() {
        /*
         * 商家地址为空，用户地址为空，获取商家经纬度，获取用户经纬度
        * */
        if (StringUtils.isBlank(mBuinessAddress)) {
            ToastUtil.show(this, "商家地址不能为空");
        } else if (StringUtils.isBlank(mCustomeAddress)) {
            ToastUtil.show(this, "用户地址不能为空");
        } else {
            if (mBusinessLon > 0 && mBusinessLat > 0) {
                mEndPointToBuiness = new LatLonPoint(mBusinessLat, mBusinessLon);
            } else {
                LogUtil.d("商家经纬度为空");
            }
            if (mCustomeLon > 0 && mCustomeLat > 0) {
                mEndPointToCustome = new LatLonPoint(mCustomeLat, mCustomeLon);
            } else {
                LogUtil.d("客户经纬度为空");
            }
            if (mEndPointToBuiness != null && mEndPointToCustome != null) {
                /*
                * 获取商家坐标，预先规划好路线，方便导航
                * */
                searchRouteResult();
            }
        }
    }

    public void getBusinessPoint() {
        if(geocodeSearchClass == null){
           geocodeSearchClass =  new GeocodeSearchClass(geocoderSearch, this, this);
        }
        geocodeSearchClass.startGeocodeSearch(province_city + mBuinessAddress, BuinessGeoCode);
    }

    public void getCustomePoint() {
        if(geocodeSearchClass == null){
            geocodeSearchClass =  new GeocodeSearchClass(geocoderSearch, this, this);
        }
        geocodeSearchClass.startGeocodeSearch(province_city + mCustomeAddress,CustomeGeoCode);
        LogUtil.d("K开始"+province_city + mCustomeAddress +  "    " + CustomeGeoCode);
    }

    public void changeOrderState(int orderState) {
        String toBusinessText = "去" + mBuinessName + "取货";
        String toCustomerText = "去" + mCustomeAddress + "派送";
        String finishedText = "去" +mBuinessName+"配送已完成" ;
        int textColor = getResources().getColor(R.color.red);
        if (orderState == 1) {
            spanBuilder = TextViewSpanUtils.getSpanBuilder(toBusinessText,textColor,1,toBusinessText.length()-2);
        } else if (orderState == 2) {
            if (mIsTakeFood == 2) {
                spanBuilder = TextViewSpanUtils.getSpanBuilder(toBusinessText,textColor,1,toBusinessText.length()-2);
            } else if (mIsTakeFood == 1) {
                spanBuilder = TextViewSpanUtils.getSpanBuilder(toCustomerText,textColor,1,toCustomerText.length()-2);
            }
        } else if (orderState == 3) {
            spanBuilder = TextViewSpanUtils.getSpanBuilder(toCustomerText,textColor,1,toCustomerText.length()-2);
        }else  if(orderState == 4){
            spanBuilder = TextViewSpanUtils.getSpanBuilder(finishedText,textColor,1,finishedText.length()-5);
        }
        txt_to_delivery.setText(spanBuilder);

        if (orderState == 1) {
            showOrderButtons(1);
            txt_refuse_order.setText("拒绝接单");
            txt_receive_order.setText("接收订单");
        } else if (orderState == 2) {
            if (mIsTakeFood == 2) {
                showOrderButtons(1);
                if (mIsErrand == 1) {
                    txt_receive_order.setText("去取货");
                } else {
                    txt_receive_order.setText("去取餐");
                }
                txt_refuse_order.setText("放弃订单");
            } else if (mIsTakeFood == 1) {
                showOrderButtons(2);
                txt_order_state.setText("开始配送");
            }
        } else if (orderState == 3) {
            showOrderButtons(2);
            txt_order_state.setText("确认送达");
        } else if (orderState == 4) {
            txt_order_state.setText("已完成");
            showOrderButtons(2);
        }
    }

    public void showOrderButtons(int flag) {
        if (flag == 1) {
            txt_order_state.setVisibility(View.GONE);
            txt_refuse_order.setVisibility(View.VISIBLE);
            txt_receive_order.setVisibility(View.VISIBLE);
        } else if (flag == 2) {
            txt_order_state.setVisibility(View.VISIBLE);
            txt_refuse_order.setVisibility(View.GONE);
            txt_receive_order.setVisibility(View.GONE);
        } else if (flag == 3) {
            txt_order_state.setVisibility(View.GONE);
            txt_refuse_order.setVisibility(View.GONE);
            txt_receive_order.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void loadDataSuccess(OrderDetailResp orderDetailResp) {
        removeView();
        mOrderDetail = orderDetailResp.getOrderDetail();
        mOrderState = mOrderDetail.getOrderState();
        inflateData(mOrderDetail);
    }

    @Override
    public void loadDataFail(ErrorMsgBean errorMsgBean) {
        if (errorMsgBean.getRespCode() == 10009) {
            showView();
        }
        ToastUtil.show(getApplicationContext(), errorMsgBean.getErrorMsg());
    }

    @Override
    public void showOrderDetailProgress() {
        loadDialog.show();
    }

    @Override
    public void hideOrderDetailProgress() {
        loadDialog.cancel();
    }

    @Override
    public void loadDataSuccess(RefuseResp refuseResp) {
        ToastUtil.show(this, "拒绝成功！");
        postOrderStateEvent(1001, mOrderId);
        finish();
    }

    @Override
    public void showRefuseOrderProgress() {
        loadDialog.show();
    }

    @Override
    public void hideRefuseOrderProgress() {
        loadDialog.cancel();
    }

    @Override
    public void loadDataSuccess(ReceiveOrderResp receiveOrderResp) {
        mOrderState = receiveOrderResp.getOrderState();
        mIsTakeFood = receiveOrderResp.getIsTakeFood();
        changeOrderState(mOrderState);
        postOrderStateEvent(1001, mOrderId);
    }

    @Override
    public void showRobOrderProgress() {
        loadDialog.show();
    }

    @Override
    public void hideRobOrderProgress() {
        loadDialog.cancel();
    }

    @Override
    public void loadDataSuccess(GiveUpOrderResp giveUpOrderResp) {
        ToastUtil.show(this, "放弃成功！");
        postOrderStateEvent(1002, mOrderId);
        popWindow.dismiss();
        finish();
    }

    @Override
    public void showGiveUpProgress() {
        loadDialog.show();
    }

    @Override
    public void hideGiveUpProgress() {
        loadDialog.cancel();
    }

    @Override
    public void loadDataSuccess(TakeMealResp takeMealResp) {
        mOrderState = takeMealResp.getOrderState();
        mIsTakeFood = takeMealResp.getIsTakeFood();
        changeOrderState(mOrderState);
    }

    @Override
    public void showTakeMealProgress() {
        loadDialog.show();
    }

    @Override
    public void hideTakeMealProgress() {
        loadDialog.cancel();
    }

    @Override
    public void loadDataSuccess(DeliveryResp deliveryResp) {
        mOrderState = deliveryResp.getOrderState();
        changeOrderState(mOrderState);
        if (mOrderState == 3) {
            postOrderStateEvent(1002, mOrderId);
        } else if (mOrderState == 4) {
            postOrderStateEvent(1003, mOrderId);
        }
    }

    @Override
    public void showHandlerOrderProgress() {
       loadDialog.show();
    }

    @Override
    public void hideHandlerOrderProgress() {
        loadDialog.cancel();
    }

    private void startGeocodeSearch() {
    }
    /**
     * 开启路线规划
     */
    public void searchRouteResult() {
        final RouteSearch.FromAndTo fromAndToBuiness = new RouteSearch.FromAndTo(mStartPoint, mEndPointToBuiness);
        final RouteSearch.FromAndTo fromAndToCustome = new RouteSearch.FromAndTo(mStartPoint, mEndPointToCustome);
        mEndBuiness = new LatLng(mEndPointToBuiness.getLatitude(), mEndPointToBuiness.getLongitude());
        mEndCustome = new LatLng(mEndPointToCustome.getLatitude(), mEndPointToCustome.getLongitude());
        RouteSearch.WalkRouteQuery buinessQuery = new RouteSearch.WalkRouteQuery(fromAndToBuiness, 0);
        mRouteSearch.calculateWalkRouteAsyn(buinessQuery);
        RouteSearch.WalkRouteQuery customeQuery = new RouteSearch.WalkRouteQuery(fromAndToCustome, 0);
        mRouteSearch.calculateWalkRouteAsyn(customeQuery);
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    mWalkRouteResult = result;
                    final WalkPath walkPath = mWalkRouteResult.getPaths()
                            .get(0);
                    WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlayClass(
                            this, aMap, walkPath,
                            mWalkRouteResult.getStartPos(),
                            mWalkRouteResult.getTargetPos());
                    walkRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                    walkRouteOverlay.removeFromMap();
                    walkRouteOverlay.addToMap();
                    walkRouteOverlay.zoomToSpan();
                } else if (result != null && result.getPaths() == null) {
                    ToastUtil.show(this, "路线规划失败路线条数为0");
                }
                LogUtil.d("路线规划成功!!!!!" + result.getTargetPos());
            } else {
                ToastUtil.show(this, "路线规划失败路线为空");
            }
        } else {
            ToastUtil.show(this, "路线规划失败错误码为");
        }
    }

    @Override
    public void onGeoCodersuccess(LatLonPoint latLonPoint, int geoCode) {
        LogUtil.d("获取出来的经纬度" + latLonPoint+"  " + "编码"+geoCode);
        if (geoCode == BuinessGeoCode) {
            mEndPointToBuiness = latLonPoint;
            if(mCustomeLon >0&&mCustomeLat >0){
                //实际运用坐标数据
                mEndPointToBuiness =  new LatLonPoint(mCustomeLon,mCustomeLat);
                searchRouteResult();
            }
            getCustomePoint();
        } else {
            if (geoCode == CustomeGeoCode) {
                mEndPointToCustome = latLonPoint;
            }
            if (mEndPointToBuiness != null && mEndPointToCustome != null) {
                searchRouteResult();
            }
        }
    }

    @Override
    public void onGeoCoderFail(String erroeMsg, int geoCode) {
        if (geoCode == BuinessGeoCode) {
            ToastUtil.show(getApplicationContext(), "商家路线" + erroeMsg);
        } else if (geoCode == CustomeGeoCode) {
            ToastUtil.show(getApplicationContext(), "用户路线" + erroeMsg);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case  R.id.img_back:
                finish();
                break;
            case R.id.txt_refuse_order:
                if (mOrderState == 1) {
                    refuseOrderPresenter.loadData(mOrderId, mIsErrand);
                } else if (mOrderState == 2) {
                    popWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
                break;
            case R.id.img_detail:
                if (mOrderDetail == null) {
                    ToastUtil.show("订单获取失败，请重新加载");
                    break;
                }
                Intent orderIntent  = new Intent(OrderDeatilAndNaviActivity.this, OrderDetaildialogActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("OrderBean", mOrderDetail);
                orderIntent.putExtras(bundle);
                startActivity(orderIntent);
                overridePendingTransition(R.anim.slide_top_in, R.anim.slide_down_out);
                break;
            case R.id.txt_navi:
                startNavigation();
                break;
            case R.id.txt_store_address:
                if (mOrderDetail != null) {
                    startActivity(new Intent(this, LocationActivity.class).putExtra("location", mBuinessAddress)
                            .putExtra("storename", mBuinessName).putExtra("tel", mOrderDetail.getBusiPhone()));
                }
                break;
            case R.id.txt_order_state:
                if (mOrderState == 2) {
                    if (mIsTakeFood == 1) {
                        //②待取餐
                        handlerOrderPresenter.loadData(mOrderId, 1, mIsErrand);
                    }
                } else if (mOrderState == 3) {
                    //③待送达
                    handlerOrderPresenter.loadData(mOrderId, 2, mIsErrand);
                } else if (mOrderState == 4) {
                    //④已送达
                    Intent intent = new Intent();
                    intent.putExtra("OrderId", mOrderId);
                    setResult(RESULT_OK, intent);
                }
                break;
            case R.id.txt_receive_order:
                if (mOrderState == 1) {
                    robOrderPresenter.loadData(mOrderId, mIsErrand);
                } else if (mOrderState == 2) {
                    mealPresenter.loadData(mOrderId, mIsErrand);
                }
                break;
            case  R.id.img_close:
                popWindow.dismiss();
                break;
            case  R.id.txt_confirm_give_up:
                if(rbtn_other_away.isChecked()){
                    mReason = edit_reason.getText().toString();
                }
                giveUpOrderPredenter.loadData(mOrderId,mReason,mIsErrand);
                break;
            case R.id.linear_load:
                orderDetailPresenter.loadData(application.getBusiId(), application.getIsAgent(), mOrderId, mIsErrand);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.rbtn_traffic_jam:
                mReason = "交通拥堵";
                break;
            case R.id.rbtn_orders_busy:
                mReason = "订单繁忙，无法加单";
                break;
            case R.id.rbtn_accidents:
                mReason = "交通事故";
                break;
            case R.id.rbtn_other_away:
                mReason = edit_reason.getText().toString();
                break;
        }
    }
    /**
     * 开始导航
     */
    public void startNavigation() {
        Intent intent = new Intent(this, NavigationActivity.class);
        LogUtil.d("K开始" + mEndPointToCustome +   "    " + mEndPointToBuiness);
        if (mEndPointToCustome != null&&mEndPointToBuiness != null) {
            if (mOrderState == 1) {
                intent.putExtra("EndLat", mEndPointToBuiness.getLatitude());
                intent.putExtra("EndLng", mEndPointToBuiness.getLongitude());
            } else if (mOrderState == 2) {
                //②待取餐
                if (mIsTakeFood == 2) {
                    intent.putExtra("EndLat", mEndPointToBuiness.getLatitude());
                    intent.putExtra("EndLng", mEndPointToBuiness.getLongitude());
                } else if (mIsTakeFood == 1) {
                    intent.putExtra("EndLat", mEndPointToCustome.getLatitude());
                    intent.putExtra("EndLng", mEndPointToCustome.getLongitude());
                }
            } else if (mOrderState == 3) {
                //③待送达
                intent.putExtra("EndLat", mEndPointToCustome.getLatitude());
                intent.putExtra("EndLng", mEndPointToCustome.getLongitude());
            } else if (mOrderState == 4) {
                //④展示已经完成,不需要导航
                /*
                * 已经完成的直接返回
                * */
                ToastUtil.show(getApplicationContext(), "已经派送成功，没法导航");
                return;
            }
            startActivity(intent);
        } else {
            ToastUtil.show("定位失败，请稍后在开启导航");
        }
    }
    class WalkRouteOverlayClass extends WalkRouteOverlay {
        private LatLonPoint  endLatLonPoint;
        public WalkRouteOverlayClass(Context mContext, AMap aMap, WalkPath walkPath, LatLonPoint startLatLonPoint, LatLonPoint endLatLonPoint) {
            super(mContext, aMap, walkPath, startLatLonPoint, endLatLonPoint);
            this.endLatLonPoint = endLatLonPoint;
        }
        @Override
        protected float getRouteWidth() {
            return super.getRouteWidth();
        }
        /**
         * 自定义起点标签（非必须）
         */
        @Override
        protected BitmapDescriptor getStartBitmapDescriptor() {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_start);
        }

        @Override
        protected int getWalkColor() {
            return  getResources().getColor(R.color.red);
        }

        @Override
        protected BitmapDescriptor getEndBitmapDescriptor() {
            if(endLatLonPoint.getLatitude() == mEndPointToBuiness.getLatitude()&&endLatLonPoint.getLongitude() == mEndPointToBuiness.getLongitude()){
                if(mIsErrand == 1){
                    return BitmapDescriptorFactory.fromResource(R.drawable.end_receive);
                }else{
                    return BitmapDescriptorFactory.fromResource(R.drawable.end_buiness);
                }
            }else  if(endLatLonPoint.getLatitude() == mEndPointToCustome.getLatitude()&&endLatLonPoint.getLongitude() == mEndPointToCustome.getLongitude()) {
                if(mIsErrand == 1){
                    return BitmapDescriptorFactory.fromResource(R.drawable.end_post);
                }else{
                    return BitmapDescriptorFactory.fromResource(R.drawable.end_custome);
                }
            }
            return super.getEndBitmapDescriptor();
        }
    }

    public void postOrderStateEvent(int orderstate, String orderid) {
        EventBus.getDefault().post(new OrderIdEvent(orderid, orderstate));
    }
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }
}
