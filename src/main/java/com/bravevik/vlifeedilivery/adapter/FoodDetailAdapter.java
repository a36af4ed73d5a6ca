/*
 * Binds a list of Food items to rows showing each item's name, count with a "份" suffix and price
 * with a "元" suffix, caching the row's three TextViews in a ViewHolder tag.
 */
package com.bravevik.vlifeedilivery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravevik.vlifeedilivery.R;
import com.bravevik.vlifeedilivery.bean.Food;

import java.util.List;

/**
 * 商品详情数据适配器
 * 
 */

public class FoodDetailAdapter extends BaseAdapter {

	private Context context;

	private List<Food> mlistDetail;

	/**
	 * Reassigned on each getView call to the item being bound; it is read only within that same
	 * call.
	 */
	private Food mfood;

	public FoodDetailAdapter(Context context, List<Food> mlistDetail) {
		
		this.context = context;
		this.mlistDetail = mlistDetail;
	}

	@Override
	public int getCount() {

		return mlistDetail == null ? 0 : mlistDetail.size();
	}

	@Override
	public Object getItem(int position) {

		return mlistDetail.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Returns the current list size for every position, so all rows share one id.
		return mlistDetail.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		mfood = mlistDetail.get(position);
		ViewHodler hodler;
		if (convertView == null) {
			hodler = new ViewHodler();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list_food_detail, parent, false);
			hodler.txt_food_count = (TextView) convertView.findViewById(R.id.txt_food_count); // 商品个数
			hodler.txt_food_money = (TextView) convertView.findViewById(R.id.txt_food_money); // 商品价格
			hodler.txt_food_name = (TextView) convertView.findViewById(R.id.txt_food_name); // 商品名称
			convertView.setTag(hodler);

		} else {
			hodler = (ViewHodler) convertView.getTag();

		}
		// A count of 2 and a money value of 12.5 display as "2 份" and "12.5元".
		hodler.txt_food_count.setText(mfood.getCount()+" 份");
		hodler.txt_food_money.setText(mfood.getMoney() +"元");
		// Prepending an empty string turns the name into a String for setText.
		hodler.txt_food_name.setText("" + mfood.getName());

		return convertView;
	}

	class ViewHodler {
		TextView txt_food_count;
		TextView txt_food_money;
		TextView txt_food_name;
	}
}
