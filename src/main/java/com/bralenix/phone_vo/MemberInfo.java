package com.bralenix.phone_vo;

/**
 * Adds a MemberDataInfo payload to CheckCodeInfo; it stays null until setData is called.
 */
public class MemberInfo extends CheckCodeInfo {
	private static final long serialVersionUID = 1L;
	private MemberDataInfo data;

	public MemberDataInfo getData() {
		return data;
	}

	public void setData(MemberDataInfo data) {
		this.data = data;
	}
}
