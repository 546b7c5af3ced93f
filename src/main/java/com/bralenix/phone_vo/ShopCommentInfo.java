package com.bralenix.phone_vo;

import java.io.Serializable;

public class ShopCommentInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String status;
	private String msg;
	private ShopCommentDataInfo data;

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

	public ShopCommentDataInfo getData() {
		return data;
	}

	public void setData(ShopCommentDataInfo data) {
		this.data = data;
	}
}
