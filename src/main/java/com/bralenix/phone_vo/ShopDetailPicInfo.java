package com.bralenix.phone_vo;

import java.io.Serializable;

public class ShopDetailPicInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String status;
	private String msg;
	private ShopDetailPicDataInfo data;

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

	public ShopDetailPicDataInfo getData() {
		return data;
	}

	public void setData(ShopDetailPicDataInfo data) {
		this.data = data;
	}
}
