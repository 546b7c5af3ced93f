package com.bralenix.phone_vo;

/**
 * Adds a RepairInCheckDataInfo payload to CheckCodeInfo; getData returns null until setData has
 * been called.
 */
public class RepairInCheckInfo extends CheckCodeInfo {
	private static final long serialVersionUID = 1L;
	private RepairInCheckDataInfo data;

	public RepairInCheckDataInfo getData() {
		return data;
	}

	public void setData(RepairInCheckDataInfo data) {
		this.data = data;
	}
}
