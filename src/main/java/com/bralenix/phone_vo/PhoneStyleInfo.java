package com.bralenix.phone_vo;

import java.io.Serializable;

public class PhoneStyleInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String status;
	private String msg;
	private PhoneStyleDataInfo data;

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

	public PhoneStyleDataInfo getData() {
		return data;
	}

	public void setData(PhoneStyleDataInfo data) {
		this.data = data;
	}
}
