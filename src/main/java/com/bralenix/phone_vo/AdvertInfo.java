/*
 * Response wrapper: status and msg from CheckCodeInfo, plus a data payload of type AdvertDataInfo.
 */
package com.bralenix.phone_vo;

public class AdvertInfo extends CheckCodeInfo {
	private static final long serialVersionUID = 1L;
	private AdvertDataInfo data;

	public AdvertDataInfo getData() {
		return data;
	}

	public void setData(AdvertDataInfo data) {
		this.data = data;
	}
}
