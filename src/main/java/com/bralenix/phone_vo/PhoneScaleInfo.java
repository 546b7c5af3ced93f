package com.bralenix.phone_vo;

/**
 * Adds a PhoneScaleDataInfo payload to CheckCodeInfo; getData returns null until setData has been
 * called.
 */
public class PhoneScaleInfo extends CheckCodeInfo {
	private static final long serialVersionUID = 1L;
	private PhoneScaleDataInfo data;

	public PhoneScaleDataInfo getData() {
		return data;
	}

	public void setData(PhoneScaleDataInfo data) {
		this.data = data;
	}
}
