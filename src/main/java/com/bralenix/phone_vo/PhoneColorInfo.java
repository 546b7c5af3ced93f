package com.bralenix.phone_vo;

/**
 * Adds a PhoneColorDataInfo payload to CheckCodeInfo; getData returns null until setData has been
 * called.
 */
public class PhoneColorInfo extends CheckCodeInfo {
	private static final long serialVersionUID = 1L;
	private PhoneColorDataInfo data;

	public PhoneColorDataInfo getData() {
		return data;
	}

	public void setData(PhoneColorDataInfo data) {
		this.data = data;
	}
}
