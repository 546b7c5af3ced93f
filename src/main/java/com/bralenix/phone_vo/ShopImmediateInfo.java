package com.bralenix.phone_vo;

/**
 * Adds a ShopImmediateDataInfo payload to CheckCodeInfo; getData returns null until setData has
 * been called.
 */
public class ShopImmediateInfo extends CheckCodeInfo {
	private static final long serialVersionUID = 1L;
	private ShopImmediateDataInfo data;

	public ShopImmediateDataInfo getData() {
		return data;
	}

	public void setData(ShopImmediateDataInfo data) {
		this.data = data;
	}
}
