package com.bralenix.phone_vo;

import java.io.Serializable;

public class GroupBuyInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String status;
	private String msg;
	private String time;
	private GroupBuyDataInfo data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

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
