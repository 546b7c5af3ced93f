package com.bralenix.phone_vo;

/**
 * Adds a PhoneStyleDataInfo payload to CheckCodeInfo; getData returns null until setData has been
 * called.
 */
public class PhoneStyleInfo extends CheckCodeInfo {
	private static final long serialVersionUID = 1L;
	private PhoneStyleDataInfo data;

	public PhoneStyleDataInfo getData() {
		return data;
	}

	public void setData(PhoneStyleDataInfo data) {
		this.data = data;
	}
}
