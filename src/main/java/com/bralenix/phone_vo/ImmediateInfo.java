/*
 * Because it extends InCheckInfo it is Serializable, so it can travel as an intent extra, as
 * ChatTest does under mImmediateInfo. The price is text, such as 1899.
 */
package com.bralenix.phone_vo;

/**
 * 报价商家：商家信息加上 shopId 和报价
 */
public class ImmediateInfo extends InCheckInfo {
	private static final long serialVersionUID = 1L;
	private String shopId;
	private String price;

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
