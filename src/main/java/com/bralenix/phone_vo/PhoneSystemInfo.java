package com.bralenix.phone_vo;

/**
 * Adds a PhoneSystemDataInfo payload to CheckCodeInfo; the payload stays null until setData has
 * been called.
 */
public class PhoneSystemInfo extends CheckCodeInfo {
	private static final long serialVersionUID = 1L;
	private PhoneSystemDataInfo data;

	public PhoneSystemDataInfo getData() {
		return data;
	}

	public void setData(PhoneSystemDataInfo data) {
		this.data = data;
	}
}
