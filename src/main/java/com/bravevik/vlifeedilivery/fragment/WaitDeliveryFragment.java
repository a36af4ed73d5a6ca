/*
 * Shows the orders waiting for delivery in a paged pull-to-refresh list, and lets the courier
 * take, deliver or give up an order, giving up through a popup where a reason is chosen. Each
 * presenter gets this fragment as its view and reports back through the show, hide and
 * loadDataSuccess callbacks. Delivery, give-up and take-meal successes all reload page 1 and call
 * MainActivity.initPointNum. mList is shared with the adapter and changed in place. mCurPage and
 * mAllPage decide whether load-more asks for another page. onAttach must run before onCreateView,
 * because inflation and the dialogs use mActivity.
 */
package com.bravevik.vlifeedilivery.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bravevik.vlifeedilivery.DeliveryApplication;
import com.bravevik.vlifeedilivery.Interface.GiveUpOrderListner;
import com.bravevik.vlifeedilivery.Interface.onNaviOrderCountListener;
import com.bravevik.vlifeedilivery.Presenter.GiveUpOrderPredenter;
import com.bravevik.vlifeedilivery.Presenter.HandlerOrderPresenter;
import com.bravevik.vlifeedilivery.Presenter.OrderListPresenter;
import com.bravevik.vlifeedilivery.Presenter.TakeMealPresenter;
import com.bravevik.vlifeedilivery.PresenterView.GiveUpOrderView;
import com.bravevik.vlifeedilivery.PresenterView.HandlerOrderView;
import com.bravevik.vlifeedilivery.PresenterView.OrderListView;
import com.bravevik.vlifeedilivery.PresenterView.TakeMealView;
import com.bravevik.vlifeedilivery.R;
import com.bravevik.vlifeedilivery.activity.MainActivity;
import com.bravevik.vlifeedilivery.adapter.WaitDeliveryAdapter;
import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.bean.LatLonBean;
import com.bravevik.vlifeedilivery.bean.OrderBean;
import com.bravevik.vlifeedilivery.eventBusTools.OrderIdEvent;
import com.bravevik.vlifeedilivery.listview.XListView;
import com.bravevik.vlifeedilivery.request.DeliveryResp;
import com.bravevik.vlifeedilivery.request.GiveUpOrderResp;
import com.bravevik.vlifeedilivery.request.OrderListResp;
import com.bravevik.vlifeedilivery.request.TakeMealResp;
import com.bravevik.vlifeedilivery.widget.PopUtils;
import com.bravevik.vlifeedilivery.widget.Progressdiaolg;
import com.bravevik.vlifeedilivery.widget.ToastUtil;

import java.util.ArrayList;

/**
 * 自定义Fragment
 */
public class WaitDeliveryFragment extends BaseFragment implements Handler.Callback, XListView.IXListViewListener, OrderListView, HandlerOrderView,GiveUpOrderView,TakeMealView,GiveUpOrderListner,RadioGroup.OnCheckedChangeListener,View.OnClickListener{

    /**
     * Root view inflated in onCreateView; the list view is looked up from it.
     */
    private View frag_dilivery;

    /**
     * 列表框
     */
    private XListView list_new_order;
    private DeliveryApplication application;
    private Handler handler;
    private WaitDeliveryAdapter adapter;
    protected Progressdiaolg loadDialog;
    /**
     * Backing list handed to the adapter; it is only cleared, appended to or removed from, so the
     * adapter keeps seeing it after notifyDataSetChanged.
     */
    private ArrayList<OrderBean> mList;
    /**
     * Stays 0.0, together with mLng, when the application has no LatLonBean; both are sent with
     * every list request.
     */
    private double mLat;
    private double mLng;
    /**
     * 1-based page index, reset to 1 by refresh and by every successful order action.
     */
    private int mCurPage=1;
    /**
     * Total pages from the last response's getAllCur; it is 0 before any response, so onLoadMore
     * then sees 1 >= 0 and stops.
     */
    private int mAllPage;
    private int mAllCount;
    private MainActivity mActivity;
    private OrderListPresenter orderListPresenter;
    private HandlerOrderPresenter handlerOrderPresenter;
    private GiveUpOrderPredenter giveUpOrderPredenter;
    private PopupWindow popWindow;
    private TextView txt_confirm_refuse;
    private RadioGroup rgp_btn;
    private RadioButton rbtn_traffic_jam;
    private RadioButton rbtn_orders_busy;
    private RadioButton rbtn_accidents;
    private ImageView img_close;
    private RadioButton rbtn_other_away;
    private EditText edit_reason;
    private TextView txt_confirm_give_up;
    /**
     * Starts equal to the text set for rbtn_traffic_jam in onCheckedChanged, so confirming without
     * touching the group sends this reason.
     */
    private String mReason="交通拥堵";
    /**
     * Order id, and mErrand below, are stored by onClickGiveOrder and read when the give-up
     * confirmation is clicked.
     */
    private String mOrderId;
    private int mErrand;
    private TakeMealPresenter takeMealPresenter;
    /**
     * Static, so it is shared by every instance and only set in getInstance; loadDataSuccess calls
     * it on each list response.
     */
    private static onNaviOrderCountListener onNaviOrderCountListener;

    /**
     * 获取实例
     * @return
     */
    public static WaitDeliveryFragment getInstance(onNaviOrderCountListener naviOrderCountListener){
        WaitDeliveryFragment wait_frag=new WaitDeliveryFragment();
        // Each call replaces the listener used by all instances, including ones created earlier.
        onNaviOrderCountListener=naviOrderCountListener;
        return wait_frag;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The cast means the host activity must be a MainActivity, otherwise a ClassCastException
        // is thrown here.
        mActivity= (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        frag_dilivery = LayoutInflater.from(mActivity).inflate(R.layout.frag_dilivery,null);
        //初始化DeliveryApplication
        if (application==null){
            application=DeliveryApplication.getInstance();
        }
        // Created once per fragment and registered with the application; handleMessage below
        // accepts every message without acting on it.
        if (handler == null) {
            handler = new Handler(this);
            application.setCurrentHandler(handler);
        }
        // Each presenter receives this fragment as its view, so its progress and result callbacks
        // land in the methods below.
        orderListPresenter=new OrderListPresenter(this);
        handlerOrderPresenter=new HandlerOrderPresenter(this);
        giveUpOrderPredenter=new GiveUpOrderPredenter(this);
        takeMealPresenter=new TakeMealPresenter(this);
        mCurPage=1;
        mList=new ArrayList<OrderBean>();
        // init must run before initialData, which sets the adapter on the list view that init
        // looks up; the first page is requested only after both.
        init();
        //初始化数据、绑定适配器
        initialData();
        inflateView();
        //获取订单列表数据
        getList(mCurPage);
        return frag_dilivery;
    }

    private void init() {
        list_new_order = (XListView) frag_dilivery.findViewById(R.id.list_new_order);
        loadDialog=new Progressdiaolg(mActivity,"正在加载...");
        // The end of a scroll loads nothing more; loading more is driven by the pull-up listener
        // below.
        list_new_order.setScroll(false);
        //上拉加载更多
        list_new_order.setPullLoadEnable(true);
        list_new_order.setXListViewListener(this);
    }
    private void inflateView() {
        // The give-up popup is inflated once and reused; edit_reason keeps its text until a
        // give-up succeeds.
        View pop = LayoutInflater.from(mActivity).inflate(R.layout.dialog_refuse_order_layout, null);
        rgp_btn = (RadioGroup) pop.findViewById(R.id.rgp_btn);
        rbtn_traffic_jam = (RadioButton) pop.findViewById(R.id.rbtn_traffic_jam);
        rbtn_orders_busy = (RadioButton) pop.findViewById(R.id.rbtn_orders_busy);
        rbtn_accidents = (RadioButton) pop.findViewById(R.id.rbtn_accidents);
        img_close = (ImageView) pop.findViewById(R.id.img_close);
        rbtn_other_away = (RadioButton) pop.findViewById(R.id.rbtn_other_away);
        edit_reason = (EditText) pop.findViewById(R.id.edit_reason);
        txt_confirm_give_up = (TextView) pop.findViewById(R.id.txt_confirm_give_up);
        rgp_btn.setOnCheckedChangeListener(this);
        img_close.setOnClickListener(this);
        txt_confirm_give_up.setOnClickListener(this);
        popWindow = PopUtils.getPopWindow(pop);
    }
    /**
     * 初始化数据、绑定适配器
     */
    private void initialData() {
        // When no location is stored, the coordinates keep their previous values.
        LatLonBean latLonBean = application.getLatLonBean();
        if (latLonBean!=null){
            mLat=latLonBean.getLatitude();
            mLng=latLonBean.getLongitude();
        }
        // The adapter shares mList by reference, so later changes need only notifyDataSetChanged.
        adapter = new WaitDeliveryAdapter(mList, this, mActivity, handlerOrderPresenter,takeMealPresenter,this);
        list_new_order.setAdapter(adapter);
    }
    /**
     * 获取订单列表数据
     */
    public void getList(int curpage) {
        //busiId	运营商ID
        //pageSize	每页条数
        //latitude	纬度
        //longitude	经度
        orderListPresenter.loadData(application.getBusiId(), application.getIsAgent(), 10, 2, mLat, mLng, curpage);
    }
    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onRefresh() {
        // A Handler on the calling thread's looper delays the page-1 reload by one second.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 下拉刷新
                mCurPage = 1;
                getList(mCurPage);
            }
        }.sendEmptyMessageDelayed(0, 1000);
    }
    @Override
    public void onLoadMore() {
        // With mAllPage 3, page 3 stops here with a toast, while page 2 becomes 3 and is requested
        // after 500 ms.
        if (mCurPage >= mAllPage) {
            list_new_order.stopLoadMore();
            ToastUtil.show(mActivity, "没有更多数据！");
        }else {
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    //上拉加载更多
                    mCurPage++;
                    getList(mCurPage);
                }
            }.sendEmptyMessageDelayed(0, 500);
        }
    }
    @Override
    public boolean handleMessage(Message msg) {
        // Returning true marks each message as handled.
        return true;
    }

    @Override
    public void loadDataSuccess(OrderListResp orderListResp) {
        // Both indicators are stopped whichever gesture started the load.
        list_new_order.stopLoadMore();
        list_new_order.stopRefresh();
        mAllCount = orderListResp.getAllCount();
        mAllPage = orderListResp.getAllCur();
        //通知MainActivity订单数量
        onNaviOrderCountListener.RefreshonSuccess(1, orderListResp.getAllCount());
        // A null list clears rows only on page 1; on a later page the rows already shown are kept.
        if (orderListResp.getOrderList()==null){
            // 第1页没有数据时清空列表，避免显示已被处理的订单
            if (mCurPage==1){
                mList.clear();
            }
            ToastUtil.show(mActivity,"暂无数据！");
        }else {
            ArrayList<OrderBean> addList=orderListResp.getOrderList();
            // Page 1 replaces the rows and later pages append: after page 1 with 10 rows and page
            // 2 with 4, mList holds 14.
            if (mCurPage==1){
                mList.clear();
            }
            mList.addAll(addList);
        }
        // The adapter is normally already set by initialData; this branch creates and binds one if
        // it is missing.
        if (adapter == null) {
            adapter = new WaitDeliveryAdapter(mList,this,mActivity,handlerOrderPresenter,takeMealPresenter,this);
            list_new_order.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadDataFail(ErrorMsgBean errorMsgBean) {
        list_new_order.stopLoadMore();
        list_new_order.stopRefresh();
        // The error text comes from the response's ErrorMsgBean.
        ToastUtil.show(mActivity,errorMsgBean.getErrorMsg());
    }

    @Override
    public void showOrderListProgress() {
        // One dialog serves all four presenters' progress callbacks.
        loadDialog.show();
    }

    @Override
    public void hideOrderListProgress() {
        loadDialog.cancel();
    }

    @Override
    public void loadDataSuccess(DeliveryResp deliveryResp) {
        // After a delivery the list reloads from page 1 so the delivered order is no longer shown.
        mCurPage=1;
        getList(mCurPage);
        ToastUtil.show(mActivity,"配送成功！");
        mActivity.initPointNum();
    }

    @Override
    public void showHandlerOrderProgress() {
        loadDialog.show();
    }

    @Override
    public void hideHandlerOrderProgress() {
        loadDialog.cancel();
    }
    @Override
    public void loadDataSuccess(GiveUpOrderResp giveUpOrderResp) {
        ToastUtil.show(mActivity, "拒绝成功！");
        mActivity.initPointNum();
        // The reason text is cleared and the popup closed before the reload.
        edit_reason.setText("");
        popWindow.dismiss();
        mCurPage=1;
        getList(mCurPage);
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
        ToastUtil.show(mActivity,"取货成功！");
        mActivity.initPointNum();
        // Like delivery and give-up, taking a meal reloads from page 1.
        mCurPage=1;
        getList(mCurPage);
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
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.rbtn_traffic_jam:
                mReason="交通拥堵";
                break;
            case R.id.rbtn_orders_busy:
                mReason="订单繁忙，无法接单";
                break;
            case R.id.rbtn_accidents:
                mReason="交通事故";
                break;
            case R.id.rbtn_other_away:
                // Reads the text at selection time, which may still be empty; onClick reads it
                // again on confirm.
                mReason=edit_reason.getText().toString();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickGiveOrder(String orderId, int errad) {
        mOrderId=orderId;
        mErrand=errad;
        // Shows the popup centred over the activity's decor view.
        popWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_close:
                popWindow.dismiss();
                break;
            case R.id.txt_confirm_give_up:
                // Rereading here sends whatever was typed after the option was selected.
                if (rbtn_other_away.isChecked()) {
                    mReason = edit_reason.getText().toString();
                }
                // Uses the order id and errand value stored by the most recent onClickGiveOrder.
                giveUpOrderPredenter.loadData(mOrderId, mReason, mErrand);
                break;
            default:
                break;
        }
    }

    @Override
    public void onEventMainThread(OrderIdEvent event) {
        // Only events with response code 1002 change the list.
        if (event.getRespCode()==1002){
            String orderId=event.getOrderId();
            for (int i = 0; i <mList.size() ; i++) {
                // Removes only the first row whose order id matches, then stops.
                if (mList.get(i).getOrderId().equals(orderId)){
                    mList.remove(i);
                    break;
                }
            }
            // The adapter is notified even when no row matched.
            adapter.notifyDataSetChanged();
        }
    }
}
