package com.bralenix.phone_vo;

/**
 * Adds a PhoneOperatorDataInfo payload to CheckCodeInfo; the payload stays null until setData has
 * been called.
 */
public class PhoneOperatorInfo extends CheckCodeInfo {
	private static final long serialVersionUID = 1L;
	private PhoneOperatorDataInfo data;

	public PhoneOperatorDataInfo getData() {
		return data;
	}

	public void setData(PhoneOperatorDataInfo data) {
		this.data = data;
	}
}
