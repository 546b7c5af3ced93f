/*
 * Reply type that adds a time string and a GroupBuyDataInfo payload to what CheckCodeInfo carries;
 * both stay null until set.
 */
package com.bralenix.phone_vo;

public class GroupBuyInfo extends CheckCodeInfo {
	private static final long serialVersionUID = 1L;
	private String time;
	private GroupBuyDataInfo data;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public GroupBuyDataInfo getData() {
		return data;
	}

	public void setData(GroupBuyDataInfo data) {
		this.data = data;
	}
}
