package com.bralenix.phone_vo;

import java.io.Serializable;

/**
 * Serializable record holding an id and a phone, both kept as Strings with plain accessors and
 * null until set.
 */
public class PrizeHistoryInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String phone;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
