package com.bravevik.vlifeedilivery.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravevik.vlifeedilivery.DeliveryApplication;
import com.bravevik.vlifeedilivery.Interface.GiveUpOrderListner;
import com.bravevik.vlifeedilivery.Presenter.HandlerOrderPresenter;
import com.bravevik.vlifeedilivery.Presenter.TakeMealPresenter;
import com.bravevik.vlifeedilivery.R;
import com.bravevik.vlifeedilivery.activity.OrderDeatilAndNaviActivity;
import com.bravevik.vlifeedilivery.bean.OrderBean;
import com.bravevik.vlifeedilivery.fragment.WaitDeliveryFragment;
import com.bravevik.vlifeedilivery.widget.StringUtils;

import java.util.List;

public class WaitDeliveryAdapter extends BaseAdapter {
    private List<OrderBean> mOrderList;
    private Context mContext;
    private HandlerOrderPresenter handlerOrderPresenter;
    private TakeMealPresenter takeMealPresenter;
    private OrderBean orderBean;
    private WaitDeliveryFragment waitDeliveryFragment;
    private GiveUpOrderListner giveUpOrderListner;
    private DeliveryApplication application;


    public WaitDeliveryAdapter(List<OrderBean> orderList,
                               WaitDeliveryFragment waitDeliveryFragment,
                               Context context, HandlerOrderPresenter handlerOrderPresenter,
                               TakeMealPresenter takeMealPresenter,
                               GiveUpOrderListner giveUpOrderListner) {
        this.mOrderList = orderList;
        this.waitDeliveryFragment = waitDeliveryFragment;
        this.mContext = context;
        this.handlerOrderPresenter = handlerOrderPresenter;
        this.takeMealPresenter = takeMealPresenter;
        this.giveUpOrderListner = giveUpOrderListner;
        application=DeliveryApplication.getInstance();
    }


    @Override
    public int getCount() {
        return mOrderList == null ? 0 : mOrderList.size();
    }

    @Override
    public Object getItem(int i) {
        return mOrderList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        orderBean = mOrderList.get(i);
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.list_item_wait_delivery, viewGroup, false);
            holder.txt_store_name = (TextView) view.findViewById(R.id.txt_store_name);
            holder.txt_pay_way = (TextView) view.findViewById(R.id.txt_pay_way);
            holder.txt_order_time = (TextView) view.findViewById(R.id.txt_order_time);
            holder.txt_store_address = (TextView) view.findViewById(R.id.txt_store_address);
            holder.txt_name_phone = (TextView) view.findViewById(R.id.txt_name_phone);
            holder.txt_delivery_address = (TextView) view.findViewById(R.id.txt_delivery_address);
            holder.txt_money = (TextView) view.findViewById(R.id.txt_money);
            holder.txt_start_delivery = (TextView) view.findViewById(R.id.txt_start_delivery);
            holder.txt_order_detail = (TextView) view.findViewById(R.id.txt_order_detail);
            holder.txt_giveup_order = (TextView) view.findViewById(R.id.txt_giveup_order);
            holder.tv_title_contact = (TextView) view.findViewById(R.id.tv_title_contact);
            holder.img_phone = (ImageView) view.findViewById(R.id.img_phone);
            holder.txtRemark = (TextView) view.findViewById(R.id.txt_remark);
            holder.tvtTitleShop = (TextView) view.findViewById(R.id.tvtitle_shop_address);
            holder.tvTitleTarget = (TextView) view.findViewById(R.id.tvtitle_target_address);
            holder.ivErrand= (ImageView) view.findViewById(R.id.img_errand);
            holder.llOrder= (LinearLayout) view.findViewById(R.id.ll_order);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (orderBean.getIsErrand() == 0) {
            holder.llOrder.setBackgroundColor(Color.WHITE);
            holder.ivErrand.setVisibility(View.GONE);
            holder.tvtTitleShop.setText("商家店铺地址:");
            holder.tv_title_contact.setText("顾客联系方式:");
            holder.tvTitleTarget.setText("送餐地址:");
        } else if (1 == orderBean.getIsErrand()) {
            holder.llOrder.setBackgroundColor(Color.parseColor("#fdf8f6"));
            holder.ivErrand.setVisibility(View.VISIBLE);
            if (orderBean.getTakeDelivery() == 0) {
                holder.ivErrand.setBackgroundResource(R.drawable.icon_errand_get);
                holder.tvtTitleShop.setText("取货地址:");
                holder.tv_title_contact.setText("取货人联系方式");
                holder.tvTitleTarget.setText("收货地址:");
            } else if (orderBean.getTakeDelivery() == 1) {
                holder.ivErrand.setBackgroundResource(R.drawable.icon_errand_send);
                holder.tvtTitleShop.setText("发货地址:");
                holder.tv_title_contact.setText("发货人联系方式");
                holder.tvTitleTarget.setText("收货地址:");
            } else {
                holder.ivErrand.setBackgroundResource(0);
                holder.tvtTitleShop.setText("商家店铺地址:");
                holder.tv_title_contact.setText("顾客联系方式:");
                holder.tvTitleTarget.setText("送餐地址:");
            }
        }
        holder.txt_store_name.setText(orderBean.getBusiName());
        if (orderBean.getPayType() == 1) {
            holder.txt_pay_way.setText("在线支付");
        } else if (orderBean.getPayType() == 2) {
            holder.txt_pay_way.setText("现金支付");
        }
        holder.txt_order_time.setText("" +orderBean.getHopeTime());
        holder.txt_store_address.setText(orderBean.getBusiAddress());
           if (orderBean.getIsErrand() == 1) {
            holder.txt_name_phone.setText(orderBean.getBusiName() + "|" + orderBean.getBusiPhone());
        } else {
               holder.txt_name_phone.setText(orderBean.getCustomerName() + "|" + orderBean.getCustomerPhone());

           }
        holder.txt_delivery_address.setText("" + orderBean.getCustomerAddress());
        holder.txt_money.setText("总计:" + orderBean.getAllMoney() + "元");
        if (orderBean.getIsTakeFood() == 2) {
            holder.txt_start_delivery.setText("去取货");
        } else if (orderBean.getIsTakeFood() == 1) {
            holder.txt_start_delivery.setText("开始配送");
        }
        if (!StringUtils.isBlank(orderBean.getRemark())) {
            holder.txtRemark.setText("订单备注:" + orderBean.getRemark());
            holder.txtRemark.setVisibility(View.VISIBLE);
        } else {
            holder.txtRemark.setVisibility(View.GONE);
        }
        holder.txt_start_delivery.setOnClickListener(new onClickListener(mOrderList.get(i)));
        holder.txt_order_detail.setOnClickListener(new onClickListener(mOrderList.get(i)));
        holder.txt_giveup_order.setOnClickListener(new onClickListener(mOrderList.get(i)));
        holder.img_phone.setOnClickListener(new onClickListener(mOrderList.get(i)));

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
                case R.id.txt_giveup_order:
                    giveUpOrderListner.onClickGiveOrder(mOrderBean.getOrderId(),mOrderBean.getIsErrand());

                    break;
                case R.id.txt_order_detail:
                    Intent intent = new Intent(mContext, OrderDeatilAndNaviActivity.class);
                    intent.putExtra("OrderState", mOrderBean.getOrderState());
                    intent.putExtra("OrderId", mOrderBean.getOrderId());
                    intent.putExtra("BuinessAddress",mOrderBean.getBusiAddress());
                    intent.putExtra("CustomeAddress",mOrderBean.getCustomerAddress());
                    intent.putExtra("IsErrand", mOrderBean.getIsErrand());
                    waitDeliveryFragment.startActivityForResult(intent, 1002);
                    break;
                case R.id.txt_start_delivery:
                    if (mOrderBean.getIsTakeFood() == 2) {
                        takeMealPresenter.loadData(mOrderBean.getOrderId(),mOrderBean.getIsErrand());
                    } else {
                        handlerOrderPresenter.loadData(mOrderBean.getOrderId(), 1,mOrderBean.getIsErrand());
                    }
                    break;
                case R.id.img_phone:
                    // the contact the row shows: the shop for an errand, else the customer
                    String phone = mOrderBean.getIsErrand() == 1 ? mOrderBean.getBusiPhone() : mOrderBean.getCustomerPhone();
                    Intent tel_intent = new Intent(mContext.checkSelfPermission(android.Manifest.permission.CALL_PHONE)
                            == PackageManager.PERMISSION_GRANTED ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    mContext.startActivity(tel_intent);
                    break;
                default:
                    break;
            }
        }
    }

    class ViewHolder {
        TextView txt_store_name,//商家名称
                txt_pay_way,//支付方式
                txt_order_time,//要求送达时间
                txt_store_address,//商家地址
                txt_name_phone,//联系人和联系方式
                txt_delivery_address,//送货地址
                txt_money,//支付金额
                txt_start_delivery,//开始配送
                txt_order_detail,//订单详情
                txt_giveup_order,//放弃订单
                tv_title_contact,//联系方式
                tvtTitleShop,//商家店铺地址
                tvTitleTarget,//送餐地址
                txtRemark;//备注
        ImageView img_phone,ivErrand;
        LinearLayout llOrder;
    }
}
