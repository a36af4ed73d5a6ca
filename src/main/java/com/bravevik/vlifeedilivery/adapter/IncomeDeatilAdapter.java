/*
 * Binds a list of income records to rows that each show the order id, deal amount, income amount,
 * commission ratio, store name and per-order delivery fee. Each row is inflated once and its six
 * TextViews are cached in a ViewHolder tag. The recycled views are then overwritten on every bind.
 * The list is held by reference and read on each bind.
 */
package com.bravevik.vlifeedilivery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravevik.vlifeedilivery.R;
import com.bravevik.vlifeedilivery.bean.IncomeDetailBean;

import java.util.List;

/**
 * 月收入详情数据适配器
 * 
 */

public class IncomeDeatilAdapter extends BaseAdapter {

	private Context mContext;

	private List<IncomeDetailBean> incomeDeatilList;

	/**
	 * Reassigned on each getView call to the record being bound and used only within that call.
	 */
	private IncomeDetailBean detailBean;

	public IncomeDeatilAdapter(Context mContext, List<IncomeDetailBean> incomeDeatilList) {

		this.mContext = mContext;
		this.incomeDeatilList = incomeDeatilList;
	}

	@Override
	public int getCount() {

		// A null list counts as empty; getItem and getView index it without that check.
		return incomeDeatilList == null ? 0 : incomeDeatilList.size();
	}

	@Override
	public Object getItem(int position) {

		return incomeDeatilList.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The position serves as the row id.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		detailBean = incomeDeatilList.get(position);
		viewHodler hodler;
		// All six fields are set on every bind, so a recycled row shows no values from its earlier
		// record.
		if (convertView == null) {
			hodler = new viewHodler();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_income_detail, parent, false);
			hodler.txt_orderid = (TextView) convertView.findViewById(R.id.txt_orderid); // 订单id
			hodler.txt_deal_money = (TextView) convertView.findViewById(R.id.txt_deal_money); // 成交金额
			hodler.txt_income_money = (TextView) convertView.findViewById(R.id.txt_income_money); // 收入金额
			hodler.txt_percent = (TextView) convertView.findViewById(R.id.txt_percent); // 佣金比列
			hodler.txt_store_name = (TextView) convertView.findViewById(R.id.txt_store_name); // 店铺名称
			hodler.txt_delivery_money = (TextView) convertView.findViewById(R.id.txt_delivery_money); // 配送单价
			convertView.setTag(hodler);
		} else {
			hodler = (viewHodler) convertView.getTag();
		}
		hodler.txt_orderid.setText(detailBean.getOrderId());
		// Both amounts get a "￥" prefix; a deal amount of 30 shows as "￥30".
		hodler.txt_deal_money.setText("￥" + detailBean.getTransactionAmount());
		hodler.txt_income_money.setText("￥" + detailBean.getIncomeAmount());
		// The ratio is shown as stored with a percent sign appended, so 8 shows as "8%".
		hodler.txt_percent.setText(detailBean.getCommissionRatio() + "%");
		hodler.txt_store_name.setText("" + detailBean.getStoreName());
		// A fee of 5 shows as "5元/单".
		hodler.txt_delivery_money.setText(detailBean.getDeliveryFee() + "元/单");

		return convertView;
	}

	class viewHodler {
		TextView txt_orderid;
		TextView txt_deal_money;
		TextView txt_income_money;
		TextView txt_percent;
		TextView txt_store_name;
		TextView txt_delivery_money;
	}

}
