package com.bralenix.phone_vo;

/**
 * Adds a PhonePricesDataInfo payload to CheckCodeInfo; the payload stays null until setData has
 * been called.
 */
public class PhonePricesInfo extends CheckCodeInfo {
	private static final long serialVersionUID = 1L;
	private PhonePricesDataInfo data;

	public PhonePricesDataInfo getData() {
		return data;
	}

	public void setData(PhonePricesDataInfo data) {
		this.data = data;
	}
}
