package com.bralenix.phone_vo;

/**
 * Adds a RepairOutCheckDtaInfo payload to CheckCodeInfo; getData returns null until setData has
 * been called.
 */
public class RepairOutCheckInfo extends CheckCodeInfo {
	private static final long serialVersionUID = 1L;
	private RepairOutCheckDtaInfo data;

	public RepairOutCheckDtaInfo getData() {
		return data;
	}

	public void setData(RepairOutCheckDtaInfo data) {
		this.data = data;
	}
}
