/*
 * Shows one order, passed as a serialized OrderBean extra, in a dialog-style screen: shop name,
 * order id, time, payment type, customer, address, optional remark, total and the list of dishes.
 * The views are looked up first and then filled; a missing order closes the screen with a toast.
 * Touching outside the window or the close label finishes it.
 */
package com.bravevik.vlifeedilivery.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bravevik.vlifeedilivery.R;
import com.bravevik.vlifeedilivery.adapter.FoodDetailAdapter;
import com.bravevik.vlifeedilivery.bean.OrderBean;
import com.bravevik.vlifeedilivery.widget.StringUtils;
import com.bravevik.vlifeedilivery.widget.ToastUtil;

/**
 * 订单详情弹框：显示订单信息和菜品列表
 */
public class OrderDetaildialogActivity extends BaseActivity {

	private TextView txt_detail_busi_name, txt_detail_order_id, txt_detail_order_time, txt_detail_pay_type,
			txt_detail_customer, txt_detail_address, txt_detail_remark, txt_detail_money, txt_detail_close;
	private ListView list_food_detail;
	private FoodDetailAdapter adapter;
	private OrderBean mOrderBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_menus_detail_layout);
		// A touch outside the dialog window finishes the activity.
		setFinishOnTouchOutside(true);
		// Null when the caller put no OrderBean extra; inflateData handles that case.
		mOrderBean = (OrderBean) getIntent().getSerializableExtra("OrderBean");
		initView();
		inflateData();
	}

	@Override
	protected void initView() {
		txt_detail_busi_name = (TextView) findViewById(R.id.txt_detail_busi_name);
		txt_detail_order_id = (TextView) findViewById(R.id.txt_detail_order_id);
		txt_detail_order_time = (TextView) findViewById(R.id.txt_detail_order_time);
		txt_detail_pay_type = (TextView) findViewById(R.id.txt_detail_pay_type);
		txt_detail_customer = (TextView) findViewById(R.id.txt_detail_customer);
		txt_detail_address = (TextView) findViewById(R.id.txt_detail_address);
		txt_detail_remark = (TextView) findViewById(R.id.txt_detail_remark);
		txt_detail_money = (TextView) findViewById(R.id.txt_detail_money);
		txt_detail_close = (TextView) findViewById(R.id.txt_detail_close);
		list_food_detail = (ListView) findViewById(R.id.list_food_detail);
		txt_detail_close.setOnClickListener(this);
	}

	/**
	 * 填充订单信息和菜品列表
	 */
	private void inflateData() {
		if (mOrderBean == null) {
			ToastUtil.show(this, "订单获取失败");
			finish();
			return;
		}
		// Prefixing "" makes a null name print as the text "null" rather than throwing.
		txt_detail_busi_name.setText("" + mOrderBean.getBusiName());
		txt_detail_order_id.setText("订单号:" + mOrderBean.getOrderId());
		txt_detail_order_time.setText("下单时间:" + mOrderBean.getOrderTime());
		// Codes 1 and 2 get labels; any other value hides the payment line.
		if (mOrderBean.getPayType() == 1) {
			txt_detail_pay_type.setText("在线支付");
		} else if (mOrderBean.getPayType() == 2) {
			txt_detail_pay_type.setText("现金支付");
		} else {
			txt_detail_pay_type.setVisibility(View.GONE);
		}
		// Name and phone are joined by a bar; e.g. name A and phone 123 show as 收货人:A|123.
		txt_detail_customer.setText("收货人:" + mOrderBean.getCustomerName() + "|" + mOrderBean.getCustomerPhone());
		txt_detail_address.setText("收货地址:" + mOrderBean.getCustomerAddress());
		// Visibility is set in both branches, so the remark line never depends on the layout's
		// default.
		if (!StringUtils.isBlank(mOrderBean.getRemark())) {
			txt_detail_remark.setText("订单备注:" + mOrderBean.getRemark());
			txt_detail_remark.setVisibility(View.VISIBLE);
		} else {
			txt_detail_remark.setVisibility(View.GONE);
		}
		txt_detail_money.setText("总计:" + mOrderBean.getAllMoney() + "元");
		//菜品列表，MealList为空时显示空列表
		adapter = new FoodDetailAdapter(this, mOrderBean.getMealList());
		list_food_detail.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		// Replaces the base back-button handling; only the close label is registered here, so any
		// other click, including the load-failure view, does nothing.
		switch (v.getId()) {
			case R.id.txt_detail_close:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}
}
