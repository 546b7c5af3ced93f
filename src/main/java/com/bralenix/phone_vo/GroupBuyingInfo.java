/*
 * Serializable record of one group-buy entry. Every value, counts included, is kept as a String
 * behind plain getters and setters. Nothing is parsed or checked here, and unset fields stay null.
 */
package com.bralenix.phone_vo;

import java.io.Serializable;

public class GroupBuyingInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String theme;
	private String phone;
	private String address;
	private String detailAddress;
	/**
	 * Held as text rather than a number, so code doing arithmetic on it must parse it and handle
	 * null or non-numeric values itself.
	 */
	private String tuanCount;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTheme() {
		return theme;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDetailAddress() {
		return detailAddress;
	}

	public void setDetailAddress(String detailAddress) {
		this.detailAddress = detailAddress;
	}

	public String getTuanCount() {
		return tuanCount;
	}

	public void setTuanCount(String tuanCount) {
		this.tuanCount = tuanCount;
	}
}
