package com.bravevik.vlifeedilivery.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravevik.vlifeedilivery.DeliveryApplication;
import com.bravevik.vlifeedilivery.Interface.HandlerOrderListener;
import com.bravevik.vlifeedilivery.Presenter.ReceiveOrderPresenter;
import com.bravevik.vlifeedilivery.Presenter.RefuseOrderPresenter;
import com.bravevik.vlifeedilivery.R;
import com.bravevik.vlifeedilivery.activity.OrderDeatilAndNaviActivity;
import com.bravevik.vlifeedilivery.bean.OrderBean;
import com.bravevik.vlifeedilivery.tools.TextViewSpanUtils;
import com.bravevik.vlifeedilivery.tools.TimeUtils;
import com.bravevik.vlifeedilivery.widget.AlertDialog;
import com.bravevik.vlifeedilivery.widget.StringUtils;

import java.util.List;

public class NewOrderAdapter extends BaseAdapter {
    private List<OrderBean> mNewOrderList;
    private Context mContext;
    private HandlerOrderListener handlerOrderListener;
    private ReceiveOrderPresenter receiveOrderPresenter;
    private RefuseOrderPresenter refuseOrderPresenter;
    private OrderBean orderBean;
    private String DistanceToStore, DistanceToCustom;//距离配送点
    private DeliveryApplication application;
    private int isgrab;//是否是跑腿单，1跑腿，0外卖

    public NewOrderAdapter(List<OrderBean> newOrderList, Context context,
                           ReceiveOrderPresenter receiveOrderPresenter,
                           RefuseOrderPresenter refuseOrderPresenter) {
        this.mNewOrderList = newOrderList;
        this.mContext = context;
        this.receiveOrderPresenter = receiveOrderPresenter;
        this.refuseOrderPresenter = refuseOrderPresenter;
        application=DeliveryApplication.getInstance();


    }

    @Override
    public int getCount() {
        return mNewOrderList == null ? 0 : mNewOrderList.size();
    }

    @Override
    public Object getItem(int i) {
        return mNewOrderList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, final ViewGroup viewGroup) {
        ViewHolder holder;
        orderBean = mNewOrderList.get(i);
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.list_item_new_order_layout, viewGroup, false);
            holder.txt_business_name = (TextView) view.findViewById(R.id.txt_business_name);
            holder.txt_pay_state = (TextView) view.findViewById(R.id.txt_pay_state);
            holder.txt_order_time = (TextView) view.findViewById(R.id.txt_order_time);
            holder.txt_delivery_distance = (TextView) view.findViewById(R.id.txt_delivery_distance);
            holder.txt_customer_distance = (TextView) view.findViewById(R.id.txt_customer_distance);
            holder.txt_deliver_time = (TextView) view.findViewById(R.id.txt_delivery_time);
            holder.txt_order_detail = (TextView) view.findViewById(R.id.txt_order_detail);
            holder.txt_grab_order = (TextView) view.findViewById(R.id.txt_grab_order);
            holder.txt_money = (TextView) view.findViewById(R.id.txt_money);
            holder.txt_refuse_order = (TextView) view.findViewById(R.id.txt_refuse_order);
            holder.txtRemark = (TextView) view.findViewById(R.id.txt_remark);
            holder.iverrand= (ImageView) view.findViewById(R.id.iv_errand);
            holder.llOrder= (LinearLayout) view.findViewById(R.id.ll_order);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (orderBean.getIsErrand() == 0) {
            holder.llOrder.setBackgroundColor(Color.WHITE);
            isgrab = 0;
            holder.iverrand.setVisibility(View.GONE);
            holder.txt_refuse_order.setVisibility(View.VISIBLE);
            holder.txt_grab_order.setText("接受订单");
        } else if (1 == orderBean.getIsErrand()) {
            holder.llOrder.setBackgroundColor(Color.parseColor("#fdf8f6"));
            isgrab = 1;
            holder.iverrand.setVisibility(View.VISIBLE);
            if (orderBean.getTakeDelivery() == 0) {
                holder.iverrand.setBackgroundResource(R.drawable.icon_errand_get);
            } else if (orderBean.getTakeDelivery() == 1) {
                holder.iverrand.setBackgroundResource(R.drawable.icon_errand_send);
            }
            holder.txt_refuse_order.setVisibility(View.GONE);
            holder.txt_grab_order.setText("立即抢单");

        }
        holder.txt_business_name.setText(orderBean.getBusiName());
        if (orderBean.getPayType() == 1) {
            holder.txt_pay_state.setText("在线支付");
        } else if (orderBean.getPayType() == 2) {
            holder.txt_pay_state.setText("现金支付");
        }
        holder.txt_order_time.setText("" + TimeUtils.getOrderExactlyTime(orderBean.getOrderTime()));
        DistanceToStore = "" + orderBean.getDistanceToStore();
        DistanceToCustom = "" + orderBean.getDistanceToCustom();
        if (!StringUtils.isBlank(DistanceToStore)) {
            if (orderBean.getTakeDelivery() == 0) {
                holder.txt_delivery_distance.setText(TextViewSpanUtils.getSpanBuilder("距取货地距离"+DistanceToStore + "KM",
                        mContext.getResources().getColor(R.color.orange_color), 6, DistanceToStore.length() + 6));
            } else if (orderBean.getTakeDelivery() == 1) {
                holder.txt_delivery_distance.setText(TextViewSpanUtils.getSpanBuilder("距发货地距离"+DistanceToStore + "KM",
                        mContext.getResources().getColor(R.color.orange_color), 6, DistanceToStore.length() + 6));
            } else {
                holder.txt_delivery_distance.setText(TextViewSpanUtils.getSpanBuilder("距商家距离"+DistanceToStore + "KM",
                        mContext.getResources().getColor(R.color.orange_color), 5, DistanceToStore.length() + 5));
            }
        }
        if (!StringUtils.isBlank(DistanceToCustom)) {
            if (orderBean.getTakeDelivery() == 0) {
                holder.txt_customer_distance.setText(TextViewSpanUtils.getSpanBuilder("取货地距收货地距离"+DistanceToCustom + "KM",
                        mContext.getResources().getColor(R.color.orange_color), 9, DistanceToCustom.length() + 9));
                holder.txt_deliver_time.setText(TextViewSpanUtils.getSpanBuilder("预计取货时间:"+orderBean.getHopeTime(),
                        mContext.getResources().getColor(R.color.orange_color), 7, orderBean.getHopeTime().length() + 7));
            } else if (orderBean.getTakeDelivery() == 1) {
                holder.txt_customer_distance.setText(TextViewSpanUtils.getSpanBuilder("发货地距收货地距离"+DistanceToCustom + "KM",
                        mContext.getResources().getColor(R.color.orange_color), 9, DistanceToCustom.length() + 9));
                holder.txt_deliver_time.setText(TextViewSpanUtils.getSpanBuilder("预计发货时间:"+orderBean.getHopeTime(),
                        mContext.getResources().getColor(R.color.orange_color), 7, orderBean.getHopeTime().length() + 7));
            } else {
                holder.txt_customer_distance.setText(TextViewSpanUtils.getSpanBuilder("商家距客户距离"+DistanceToCustom + "KM",
                        mContext.getResources().getColor(R.color.orange_color), 7, DistanceToCustom.length() + 7));
                holder.txt_deliver_time.setText(TextViewSpanUtils.getSpanBuilder("预计送达时间:"+orderBean.getHopeTime(),
                        mContext.getResources().getColor(R.color.orange_color), 7, orderBean.getHopeTime().length() + 7));
            }
        }

        holder.txt_money.setText("总计:" + orderBean.getAllMoney() + "元");
        if (!StringUtils.isBlank(orderBean.getRemark())) {
            holder.txtRemark.setText("订单备注:" + orderBean.getRemark());
            holder.txtRemark.setVisibility(View.VISIBLE);
        } else {
            holder.txtRemark.setVisibility(View.GONE);
        }
        holder.txt_grab_order.setOnClickListener(new onClickListener(mNewOrderList.get(i)));
        holder.txt_order_detail.setOnClickListener(new onClickListener(mNewOrderList.get(i)));
        holder.txt_refuse_order.setOnClickListener(new onClickListener(mNewOrderList.get(i)));
        return view;
    }

    class onClickListener implements View.OnClickListener {
        private OrderBean mOrderBean;

        public onClickListener(OrderBean orderBean) {
            this.mOrderBean = orderBean;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.txt_grab_order:
                    receiveOrderPresenter.loadData(mOrderBean.getOrderId(),  mOrderBean.getIsErrand());

                    break;
                case R.id.txt_order_detail:
                    Intent intent = new Intent(mContext, OrderDeatilAndNaviActivity.class);
                    intent.putExtra("OrderState", mOrderBean.getOrderState());
                    intent.putExtra("OrderId", mOrderBean.getOrderId());
                    intent.putExtra("IsErrand", mOrderBean.getIsErrand());
                    intent.putExtra("BuinessAddress",mOrderBean.getBusiAddress());
                    intent.putExtra("CustomeAddress",mOrderBean.getCustomerAddress());
                    intent.putExtra("NewOrderState", 1);
                    ((Activity) mContext).startActivityForResult(intent, 1001);
                    break;
                case R.id.txt_refuse_order:
                    AlertDialog dialog = new AlertDialog(mContext).builder()
                            .setTitle("拒绝接单")
                            .setMsg("确定拒绝此订单么?")
                            .setPositiveButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            })
                            .setNegativeButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    refuseOrderPresenter.loadData(mOrderBean.getOrderId(),mOrderBean.getIsErrand());

                                }
                            });
                    dialog.show();
                    dialog.setCancelable(false);
                    break;

                default:
                    break;
            }
        }
    }

    class ViewHolder {
        TextView txt_business_name,//商家名称
                txt_pay_state,//支付方式
                txt_order_time,//下单时间
                txt_delivery_distance,//配送点距离
                txt_customer_distance,//与客户距离
                txt_deliver_time,//配送时间
                txt_order_detail,//订单详情
                txt_grab_order,//抢单
                txt_money,//支付总额
                txt_refuse_order,//拒绝接单
                txtRemark;//备注
ImageView iverrand;
        LinearLayout llOrder;
    }

}
