package com.bralenix.phone_vo;

/**
 * Adds a ShopDetailPicDataInfo payload to CheckCodeInfo; getData returns null until setData has
 * been called.
 */
public class ShopDetailPicInfo extends CheckCodeInfo {
	private static final long serialVersionUID = 1L;
	private ShopDetailPicDataInfo data;

	public ShopDetailPicDataInfo getData() {
		return data;
	}

	public void setData(ShopDetailPicDataInfo data) {
		this.data = data;
	}
}
