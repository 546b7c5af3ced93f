package com.bralenix.phone_vo;

/**
 * Adds a PhoneWebMadeDataInfo payload to CheckCodeInfo; the payload stays null until setData has
 * been called.
 */
public class PhoneWebMadeInfo extends CheckCodeInfo {
	private static final long serialVersionUID = 1L;
	private PhoneWebMadeDataInfo data;

	public PhoneWebMadeDataInfo getData() {
		return data;
	}

	public void setData(PhoneWebMadeDataInfo data) {
		this.data = data;
	}
}
