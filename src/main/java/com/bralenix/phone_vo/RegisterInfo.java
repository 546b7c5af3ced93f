package com.bralenix.phone_vo;

/**
 * Adds a RegisterdataInfo payload to CheckCodeInfo; it stays null until setData is called.
 */
public class RegisterInfo extends CheckCodeInfo {
	private static final long serialVersionUID = 1L;
	private RegisterdataInfo data;

	public RegisterdataInfo getData() {
		return data;
	}

	public void setData(RegisterdataInfo data) {
		this.data = data;
	}
}
