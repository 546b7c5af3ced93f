/*
 * Adds a GroupSaleDataInfo payload to CheckCodeInfo; the payload is null until setData runs.
 */
package com.bralenix.phone_vo;

public class GroupSaleInfo extends CheckCodeInfo {
	private static final long serialVersionUID = 1L;
	private GroupSaleDataInfo data;

	public GroupSaleDataInfo getData() {
		return data;
	}

	public void setData(GroupSaleDataInfo data) {
		this.data = data;
	}
}
