package com.bralenix.phone_vo;

/**
 * Adds a PhoneBrandNameDataInfo payload to CheckCodeInfo; getData returns null until setData has
 * been called.
 */
public class PhoneBrandNameInfo extends CheckCodeInfo {
	private static final long serialVersionUID = 1L;
	private PhoneBrandNameDataInfo data;

	public PhoneBrandNameDataInfo getData() {
		return data;
	}

	public void setData(PhoneBrandNameDataInfo data) {
		this.data = data;
	}
}
