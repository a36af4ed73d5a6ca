/*
 * Read-only dish line of an order, giving count, price and name; every field is marked @Expose so
 * Gson includes it.
 */
package com.bravevik.vlifeedilivery.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 订单中的一个商品（OrderBean.MealList 的元素）；随 OrderBean 一起序列化传递，所以实现 Serializable。
 */
public class Food implements Serializable {
	//商品个数
	@Expose
	private int Count;
	//商品价格
	@Expose
	private double Money;
	//商品名称
	@Expose
	private String Name;

	public int getCount() {
		return Count;
	}

	public double getMoney() {
		return Money;
	}

	public String getName() {
		return Name;
	}
}
