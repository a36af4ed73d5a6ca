/*
 * Binds a list of delivered orders to list rows, inflating each row once and caching its child
 * views in a ViewHolder stored as the view's tag. Each bind fills the store name, pay method,
 * delivered status and business address. Errand orders get a tinted background and a pick-up or
 * send icon. Tapping a row's detail area opens OrderDeatilAndNaviActivity for a result from the
 * hosting Activity.
 */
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravevik.vlifeedilivery.R;
import com.bravevik.vlifeedilivery.activity.OrderDeatilAndNaviActivity;
import com.bravevik.vlifeedilivery.bean.OrderBean;
import com.bravevik.vlifeedilivery.tools.LogUtil;

import java.util.List;

/**
 * 已送达数据适配器
 * 
 */
public class AleradyDeliveryAdapter extends BaseAdapter {

	/**
	 * Declared as a Context but set from the constructor's Activity argument, which is why the
	 * click handler can cast it back to Activity.
	 */
	private Context mContext;

	/**
	 * Kept by reference; getCount treats null as an empty list, but getItem and getView index it
	 * directly.
	 */
	private List<OrderBean> mList;

	public AleradyDeliveryAdapter(Activity mContext, List<OrderBean> mList) {
		this.mContext = mContext;
		this.mList = mList;
	}

	@Override
	public int getCount() {

		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {

		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, whatever its position.
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final OrderBean orderBean = mList.get(position);
		ViewHolder holder;
		// A recycled row keeps the text, colours and icon of the order it last showed, so each
		// field below must be set again for every position.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_already_delivery, parent, false);
			holder.txt_store_name = (TextView) convertView.findViewById(R.id.txt_store_name);
			holder.txt_pay_way = (TextView) convertView.findViewById(R.id.txt_pay_way);
			holder.txt_pay_state = (TextView) convertView.findViewById(R.id.txt_pay_state);
			holder.txt_customer_address = (TextView) convertView.findViewById(R.id.txt_customer_address);
			holder.tvTitle_address = (TextView) convertView.findViewById(R.id.textView1);
			holder.relative_detail = (RelativeLayout) convertView.findViewById(R.id.relative_detail);
			holder.ivErrand = (ImageView) convertView.findViewById(R.id.iv_errand);
			holder.llOrder = (LinearLayout) convertView.findViewById(R.id.ll_order);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only isErrand 0 and 1 are handled, and for errands only takeDelivery 0 (pick-up) and 1
		// (send); any other value leaves the title, background or icon as the recycled row had
		// them.
		if (orderBean.getIsErrand() == 0) {
			holder.tvTitle_address.setText("商家店铺位置:");
			holder.llOrder.setBackgroundColor(Color.WHITE);
			holder.ivErrand.setVisibility(View.GONE);
		} else if (1 == orderBean.getIsErrand()) {
			holder.llOrder.setBackgroundColor(Color.parseColor("#fdf8f6"));
			holder.ivErrand.setVisibility(View.VISIBLE);
			if (orderBean.getTakeDelivery() == 0) {
				holder.ivErrand.setBackgroundResource(R.drawable.icon_errand_get);
				holder.tvTitle_address.setText("取货地地址:");
			} else if (orderBean.getTakeDelivery() == 1) {
				holder.tvTitle_address.setText("送货地地址:");
				holder.ivErrand.setBackgroundResource(R.drawable.icon_errand_send);
			}
		}

		holder.txt_store_name.setText("" + orderBean.getBusiName());
		// Pay type 1 shows online payment and 2 shows cash; other values keep the previous text,
		// as does an order state other than 4 for the status field.
		if (orderBean.getPayType() == 1) {
			holder.txt_pay_way.setText("在线支付");
		} else if (orderBean.getPayType() == 2) {
			holder.txt_pay_way.setText("现金支付");
		}

		if (orderBean.getOrderState() == 4) {
			holder.txt_pay_state.setText("送达成功");
		}

		holder.txt_customer_address.setText(orderBean.getBusiAddress());

		LogUtil.d("订单id"+orderBean.getOrderId()+"订单iserrand"+orderBean.getIsErrand());
		// A new listener is attached on every bind so that it captures this row's position and
		// bean; the switch acts only when the clicked view is relative_detail.
		holder.relative_detail.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.relative_detail:
						// OrderState is always sent as 4 here, with the order id, both addresses
						// and isErrand; the result returns to the Activity's onActivityResult
						// under request code 1004.
						Intent intent = new Intent(mContext, OrderDeatilAndNaviActivity.class);
						intent.putExtra("OrderState", 4);
						intent.putExtra("OrderId", mList.get(position).getOrderId());
						intent.putExtra("BuinessAddress", orderBean.getBusiAddress());
						intent.putExtra("CustomeAddress", orderBean.getCustomerAddress());
						intent.putExtra("IsErrand", orderBean.getIsErrand());
						LogUtil.d("当前的订单状态是iserrand"+orderBean.getIsErrand());
						((Activity) mContext).startActivityForResult(intent, 1004);
						break;

				}
			}

		});
		return convertView;
	}

	class ViewHolder {
		TextView txt_store_name;
		TextView txt_pay_way;
		TextView txt_pay_state;
		TextView txt_customer_address;
		RelativeLayout relative_detail;
		LinearLayout llOrder;
		ImageView ivErrand;
		TextView tvTitle_address;
	}

}
