package com.bralenix.phone_vo;

import java.io.Serializable;

public class ChangeMCallPricesInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String status;
	private String msg;
	private ChangeMCallPricesDataInfo data;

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

	public ChangeMCallPricesDataInfo getData() {
		return data;
	}

	public void setData(ChangeMCallPricesDataInfo data) {
		this.data = data;
	}
}
