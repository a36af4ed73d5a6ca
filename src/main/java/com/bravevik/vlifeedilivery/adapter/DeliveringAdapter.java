/*
 * Binds the orders a courier is currently delivering to list rows, reusing inflated views through
 * a ViewHolder tag. Each row shows store, payment, order time, an optional remark, addresses, the
 * customer's name and phone, and the total. Errand orders change the address titles and show a
 * pick-up or send icon. One listener class, created per button with that row's bean, dispatches on
 * the clicked view's id. Confirm-delivery goes to the presenter, the phone icon opens a call, and
 * the detail button opens the detail screen for a result delivered to the fragment.
 */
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
import com.bravevik.vlifeedilivery.Presenter.HandlerOrderPresenter;
import com.bravevik.vlifeedilivery.R;
import com.bravevik.vlifeedilivery.activity.OrderDeatilAndNaviActivity;
import com.bravevik.vlifeedilivery.bean.OrderBean;
import com.bravevik.vlifeedilivery.fragment.DeliveryFragment;
import com.bravevik.vlifeedilivery.tools.TimeUtils;
import com.bravevik.vlifeedilivery.widget.StringUtils;

import java.util.List;

/**
 * 外卖员配送数据适配器
 * 
 */
public class DeliveringAdapter extends BaseAdapter {
	/**
	 * Kept by reference; getCount treats null as empty, while getItem and getView index it
	 * directly.
	 */
	private List<OrderBean> mOrderList;

	/**
	 * Used only by the confirm-delivery click.
	 */
	private HandlerOrderPresenter handlerOrderPresenter;

	/**
	 * Starts the detail screen, so its result goes to this fragment's onActivityResult rather than
	 * the Activity's.
	 */
	private DeliveryFragment deliveryFragment;
	/**
	 * Overwritten on every getView call with the bean being bound. Listeners receive the bean
	 * through their constructor, so a later bind does not change what an earlier row's click acts
	 * on.
	 */
	private OrderBean		orderBean;
	private Context mContext;

	private DeliveryApplication application;
	public DeliveringAdapter(List<OrderBean> mOrderList, DeliveryFragment deliveryFragment, Context mContext, HandlerOrderPresenter handlerOrderPresenter) {
		this.mOrderList = mOrderList;
		this.mContext = mContext;
		this.handlerOrderPresenter = handlerOrderPresenter;
		application = DeliveryApplication.getInstance();
		this.deliveryFragment = deliveryFragment;
	}

	@Override
	public int getCount() {

		return mOrderList == null ? 0 : mOrderList.size();
	}

	@Override
	public Object getItem(int position) {

		return mOrderList.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Every row reports id 0.
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		orderBean = mOrderList.get(position);
		ViewHolder holder;
		// A recycled row keeps the previous order's values, which is why the branches below also
		// set the white background, hide the icon and hide the remark.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_deliverying_layout, parent, false);
			holder.txt_store_name = (TextView) convertView.findViewById(R.id.txt_store_name);
			holder.txt_pay_way = (TextView) convertView.findViewById(R.id.txt_pay_way);
			holder.txt_order_time = (TextView) convertView.findViewById(R.id.txt_order_time);
			holder.txt_store_address = (TextView) convertView.findViewById(R.id.txt_store_address);
			holder.txt_name_phone = (TextView) convertView.findViewById(R.id.txt_name_phone);
			holder.txt_delivery_address = (TextView) convertView.findViewById(R.id.txt_delivery_address);
			holder.txt_money = (TextView) convertView.findViewById(R.id.txt_money);
			holder.txt_confirm_delivery = (TextView) convertView.findViewById(R.id.txt_confirm_delivery);
			holder.txt_order_detail = (TextView) convertView.findViewById(R.id.txt_order_detail);
			holder.img_phone = (ImageView) convertView.findViewById(R.id.img_phone);
			holder.txtRemark = (TextView) convertView.findViewById(R.id.txt_remark);
			holder.ivErrand = (ImageView) convertView.findViewById(R.id.img_errand);
			holder.llOrder = (LinearLayout) convertView.findViewById(R.id.ll_order);
			holder.tvtTitleShop = (TextView) convertView.findViewById(R.id.tvtitle_shop_address);
			holder.tvTitleTarget = (TextView) convertView.findViewById(R.id.tvtitle_target_address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// isErrand 0 uses the shop and delivery titles. For isErrand 1, takeDelivery 0 gives
		// pick-up titles, 1 gives send titles, and anything else clears the icon and falls back to
		// the shop titles. An isErrand value other than 0 or 1 leaves the row as recycled.
		if (orderBean.getIsErrand() == 0) {
			holder.llOrder.setBackgroundColor(Color.WHITE);
			holder.ivErrand.setVisibility(View.GONE);
			holder.tvtTitleShop.setText("商家店铺地址:");
			holder.tvTitleTarget.setText("送餐地址:");


		} else if (1 == orderBean.getIsErrand()) {
			holder.llOrder.setBackgroundColor(Color.parseColor("#fdf8f6"));
			holder.ivErrand.setVisibility(View.VISIBLE);

			if (orderBean.getTakeDelivery() == 0) {
				holder.ivErrand.setBackgroundResource(R.drawable.icon_errand_get);
				holder.tvtTitleShop.setText("取货地地址:");
				holder.tvTitleTarget.setText("收货地地址:");
			} else if (orderBean.getTakeDelivery() == 1) {
				holder.ivErrand.setBackgroundResource(R.drawable.icon_errand_send);
				holder.tvtTitleShop.setText("发货地地址:");
				holder.tvTitleTarget.setText("收货地地址:");
			}else {
				holder.ivErrand.setBackgroundResource(0);
				holder.tvtTitleShop.setText("商家店铺地址:");
				holder.tvTitleTarget.setText("送餐地址:");
			}

		}


		holder.txt_store_name.setText(orderBean.getBusiName());
		// Pay type 1 means online and 2 means cash; any other value keeps the recycled text.
		if (orderBean.getPayType() == 1) {
			holder.txt_pay_way.setText("在线支付");
		} else if (orderBean.getPayType() == 2) {
			holder.txt_pay_way.setText("现金支付");
		}
		holder.txt_order_time.setText("" + TimeUtils.getOrderTime(orderBean.getOrderTime()));

		// A non-blank remark is shown after a prefix. Otherwise the view is hidden so that a
		// recycled row does not show another order's remark.
		if (!StringUtils.isBlank(orderBean.getRemark())) {
			holder.txtRemark.setText("订单备注:"+orderBean.getRemark());
			holder.txtRemark.setVisibility(View.VISIBLE);
		}else {
			holder.txtRemark.setVisibility(View.GONE);
		}
		holder.txt_store_address.setText(orderBean.getBusiAddress());
		// Name and phone are joined with a bar, with no spaces around it.
		holder.txt_name_phone.setText(orderBean.getCustomerName() + "|" + orderBean.getCustomerPhone());
		holder.txt_delivery_address.setText("" + orderBean.getCustomerAddress());
		// With a total of 25.5 the text becomes "总计：25.5元".
		holder.txt_money.setText("总计：" + orderBean.getAllMoney() +"元" );
		// Each of the three buttons gets its own listener holding this row's bean; orderBean and
		// mOrderList.get(position) are the same object at this point.
		holder.txt_confirm_delivery.setOnClickListener(new onClickListener(orderBean));

		holder.txt_order_detail.setOnClickListener(new onClickListener(mOrderList.get(position)));

		holder.img_phone.setOnClickListener(new onClickListener(mOrderList.get(position)));

		return convertView;
	}

	class ViewHolder {
		TextView txt_store_name;
		TextView txt_pay_way;
		TextView txt_order_time;
		TextView txt_store_address;
		TextView txt_name_phone;
		TextView txt_delivery_address;
		TextView txt_money;
		ImageView img_phone;
		TextView txt_confirm_delivery;
		TextView txt_order_detail;
		TextView txtRemark;
		ImageView ivErrand;
		LinearLayout llOrder;
		TextView tvtTitleShop;//商家店铺标题
		TextView tvTitleTarget;
	}

	/**
	 * 外卖配送中点击事件监听
	 */
	class onClickListener implements View.OnClickListener {

		/**
		 * Fixed when the row is bound, so the click acts on the order that row showed at that
		 * time.
		 */
		private OrderBean mOrderBean;// 传递进来的被点击item数据对象Bean

		public onClickListener(OrderBean orderBean) {
			this.mOrderBean = orderBean;
		}

		/**
		 * One class serves all three buttons by switching on the clicked view's id; ids other than
		 * the three handled fall through to default and do nothing.
		 */
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.txt_confirm_delivery:
				// The presenter receives the order id, state 2 and isErrand; the adapter itself
				// does not change the row or the list here.
				handlerOrderPresenter.loadData(mOrderBean.getOrderId(), 2, mOrderBean.getIsErrand());//点击确认送达的时候当前订单状态是2
				break;

			case R.id.img_phone:
				// ACTION_CALL dials at once and needs the CALL_PHONE permission; without it the
				// dialer opens with the number.
				Intent tel_intent = new Intent(mContext.checkSelfPermission(android.Manifest.permission.CALL_PHONE)
						== PackageManager.PERMISSION_GRANTED ? Intent.ACTION_CALL : Intent.ACTION_DIAL,
						Uri.parse("tel:" + mOrderBean.getCustomerPhone()));
				// Starts either the call or the dialer, using the phone number stored on the bean.
				mContext.startActivity(tel_intent);
				break;

			case R.id.txt_order_detail:
				//当前订单的状态传前面页面获取的mOrderBean.getOrderState()
				Intent intent = new Intent(mContext, OrderDeatilAndNaviActivity.class);
				// Sends the order's own state, unlike the delivered list, which always sends 4.
				intent.putExtra("OrderState",mOrderBean.getOrderState());

				intent.putExtra("OrderId", mOrderBean.getOrderId());
				intent.putExtra("BuinessAddress", mOrderBean.getBusiAddress());
				intent.putExtra("CustomeAddress", mOrderBean.getCustomerAddress());
				intent.putExtra("IsErrand", mOrderBean.getIsErrand());
				// Started from the fragment, so the result returns to it under request code 1003.
				deliveryFragment.startActivityForResult(intent, 1003);
				break;

			default:
				break;
			}
		}

	}
}
