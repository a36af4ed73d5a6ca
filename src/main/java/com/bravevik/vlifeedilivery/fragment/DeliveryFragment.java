/*
 * Lists orders in delivery (state 3) ten per page through OrderListPresenter, with pull-to-refresh
 * and load-more, and passes the total count to the shared listener with index 2. mList is shared
 * with the adapter, so each response either replaces it (page 1) or extends it, followed by
 * notifyDataSetChanged. A successful delivery confirmation through HandlerOrderPresenter reloads
 * page 1 and has MainActivity refresh its counts. An OrderIdEvent with code 1003 removes the
 * matching order without a reload.
 */
package com.bravevik.vlifeedilivery.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravevik.vlifeedilivery.DeliveryApplication;
import com.bravevik.vlifeedilivery.Interface.onNaviOrderCountListener;
import com.bravevik.vlifeedilivery.Presenter.HandlerOrderPresenter;
import com.bravevik.vlifeedilivery.Presenter.OrderListPresenter;
import com.bravevik.vlifeedilivery.PresenterView.HandlerOrderView;
import com.bravevik.vlifeedilivery.PresenterView.OrderListView;
import com.bravevik.vlifeedilivery.R;
import com.bravevik.vlifeedilivery.activity.MainActivity;
import com.bravevik.vlifeedilivery.adapter.DeliveringAdapter;
import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.bean.LatLonBean;
import com.bravevik.vlifeedilivery.bean.OrderBean;
import com.bravevik.vlifeedilivery.eventBusTools.OrderIdEvent;
import com.bravevik.vlifeedilivery.listview.XListView;
import com.bravevik.vlifeedilivery.request.DeliveryResp;
import com.bravevik.vlifeedilivery.request.OrderListResp;
import com.bravevik.vlifeedilivery.widget.Progressdiaolg;
import com.bravevik.vlifeedilivery.widget.ToastUtil;

import java.util.ArrayList;

/**
 * 配送中订单列表：分页加载状态为3的订单，确认送达
 */
public class DeliveryFragment extends BaseFragment implements Handler.Callback, XListView.IXListViewListener, OrderListView, HandlerOrderView {

    private View frag_dilivery;

    /**
     * 列表框
     */
    private XListView list_new_order;
    private DeliveryApplication application;
    private Handler handler;
    private DeliveringAdapter adapter;
    protected Progressdiaolg loadDialog;
    private ArrayList<OrderBean> mList;
    private double mLat;
    private double mLng;
    /**
     * The page most recently requested; set to the next page before that load is sent.
     */
    private int mCurPage=1;
    /**
     * Page count from the last successful response; it stays 0 until then, so load-more before the
     * first result stops at once.
     */
    private int mAllPage;
    private int mAllCount;
    private MainActivity mActivity;
    private OrderListPresenter orderListPresenter;
    private HandlerOrderPresenter handlerOrderPresenter;
    /**
     * Static, so each getInstance call replaces the listener used by every instance of this
     * fragment.
     */
    private static onNaviOrderCountListener onNaviOrderCountListener;

    /**
     * 获取实例
     * @return
     */
    public static DeliveryFragment getInstance(onNaviOrderCountListener naviOrderCountListener){
        DeliveryFragment delivery_frag=new DeliveryFragment();
        onNaviOrderCountListener=naviOrderCountListener;
        return delivery_frag;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The host must be MainActivity; any other activity makes this cast throw.
        mActivity= (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root layout's own size parameters are not applied.
        frag_dilivery = LayoutInflater.from(mActivity).inflate(R.layout.frag_dilivery,null);
        //初始化DeliveryApplication
        if (application==null){
            application=DeliveryApplication.getInstance();
        }
        // Created once per fragment instance and made the application's current handler; its
        // handleMessage takes every message and does nothing with it.
        if (handler == null) {
            handler = new Handler(this);
            application.setCurrentHandler(handler);
        }
        orderListPresenter=new OrderListPresenter(this);
        handlerOrderPresenter=new HandlerOrderPresenter(this);
        // Reset each time the view is built, so coming back to the fragment reloads from page 1
        // into a new list.
        mCurPage=1;
        mList=new ArrayList<OrderBean>();
        init();
        //初始化数据、绑定适配器
        initialData();
        //获取订单列表数据
        getList(mCurPage);
        return frag_dilivery;
    }

    private void init() {
        list_new_order = (XListView) frag_dilivery.findViewById(R.id.list_new_order);
        loadDialog=new Progressdiaolg(mActivity,"正在加载...");
        list_new_order.setScroll(false);
        //上拉加载更多
        list_new_order.setPullLoadEnable(true);
        list_new_order.setXListViewListener(this);
    }

    /**
     * 初始化数据、绑定适配器
     */
    private void initialData() {
        // The coordinates are read once, when the view is built; they stay 0,0 when no fix exists
        // yet.
        LatLonBean latLonBean = application.getLatLonBean();
        if (latLonBean!=null){
            mLat=latLonBean.getLatitude();
            mLng=latLonBean.getLongitude();
        }
        adapter = new DeliveringAdapter(mList, this, mActivity, handlerOrderPresenter);
        list_new_order.setAdapter(adapter);
    }

    /**
     * 获取订单列表数据
     */
    public void getList(int curpage) {
        //busiId	运营商ID
        //pageSize	每页条数
        //orderState 3 配送中
        orderListPresenter.loadData(application.getBusiId(), application.getIsAgent(), 10, 3, mLat, mLng, curpage);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        // Waits 1 s, then reloads page 1; the response replaces the list.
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
        // E.g. with mAllPage 3, a load-more on page 3 sends nothing; on page 2 it waits 0.5 s,
        // moves to page 3 and requests it.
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
        return true;
    }

    @Override
    public void loadDataSuccess(OrderListResp orderListResp) {
        // Both list spinners are stopped whichever gesture started the load.
        list_new_order.stopLoadMore();
        list_new_order.stopRefresh();
        mAllCount = orderListResp.getAllCount();
        mAllPage = orderListResp.getAllCur();
        //通知MainActivity订单数量
        onNaviOrderCountListener.RefreshonSuccess(2, orderListResp.getAllCount());
        // A null list empties the screen only on page 1; on later pages the rows already shown
        // stay.
        if (orderListResp.getOrderList()==null){
            // 第1页没有数据时清空列表，避免显示已送达的订单
            if (mCurPage==1){
                mList.clear();
            }
            ToastUtil.show(mActivity,"暂无数据！");
        }else {
            ArrayList<OrderBean> addList=orderListResp.getOrderList();
            if (mCurPage==1){
                mList.clear();
            }
            mList.addAll(addList);
        }
        // initialData has normally set the adapter already, so this usually just notifies it.
        if (adapter == null) {
            adapter = new DeliveringAdapter(mList, this, mActivity, handlerOrderPresenter);
            list_new_order.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadDataFail(ErrorMsgBean errorMsgBean) {
        list_new_order.stopLoadMore();
        list_new_order.stopRefresh();
        ToastUtil.show(mActivity,errorMsgBean.getErrorMsg());
    }

    @Override
    public void showOrderListProgress() {
        loadDialog.show();
    }

    @Override
    public void hideOrderListProgress() {
        loadDialog.cancel();
    }

    /**
     * 确认送达成功
     */
    @Override
    public void loadDataSuccess(DeliveryResp deliveryResp) {
        // Reloading page 1 replaces the list, so the delivered order is gone from it.
        ToastUtil.show(mActivity,"送达成功！");
        mCurPage=1;
        getList(mCurPage);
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
    public void onEventMainThread(OrderIdEvent event) {
        // 订单详情界面确认送达后发出1003事件，从配送中列表移除该订单
        if (event.getRespCode()==1003 && mList!=null){
            String orderId=event.getOrderId();
            for (int i = 0; i <mList.size() ; i++) {
                if (mList.get(i).getOrderId()!=null && mList.get(i).getOrderId().equals(orderId)){
                    mList.remove(i);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
}
