package com.bralenix.phone_vo;

/**
 * Adds a ShopCommentDataInfo payload to CheckCodeInfo; the payload stays null until setData has
 * been called.
 */
public class ShopCommentInfo extends CheckCodeInfo {
	private static final long serialVersionUID = 1L;
	private ShopCommentDataInfo data;

	public ShopCommentDataInfo getData() {
		return data;
	}

	public void setData(ShopCommentDataInfo data) {
		this.data = data;
	}
}
