/*
 * Adds a GroupDistroydataInfo payload to CheckCodeInfo; getData returns null until setData has
 * been called.
 */
package com.bralenix.phone_vo;

public class GroupDistroyInfo extends CheckCodeInfo {
	private static final long serialVersionUID = 1L;
	private GroupDistroydataInfo data;

	public GroupDistroydataInfo getData() {
		return data;
	}

	public void setData(GroupDistroydataInfo data) {
		this.data = data;
	}
}
