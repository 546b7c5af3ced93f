/*
 * Response wrapper: status and msg from CheckCodeInfo, plus a data payload of type
 * ChangeMCallPricesDataInfo.
 */
package com.bralenix.phone_vo;

public class ChangeMCallPricesInfo extends CheckCodeInfo {
	private static final long serialVersionUID = 1L;
	private ChangeMCallPricesDataInfo data;

	public ChangeMCallPricesDataInfo getData() {
		return data;
	}

	public void setData(ChangeMCallPricesDataInfo data) {
		this.data = data;
	}
}
