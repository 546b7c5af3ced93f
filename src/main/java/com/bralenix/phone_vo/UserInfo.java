/*
 * Serializable member profile: identity, nickname, user name, phone, a logPath and where the
 * member lives. Each value is a String behind plain accessors, nothing is validated, and unset
 * fields are null.
 */
package com.bralenix.phone_vo;

import java.io.Serializable;

public class UserInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String nickName;
	private String phone;
	private String userName;
	private String logPath;
	/**
	 * Province and city are separate free text, and no check makes the city belong to the
	 * province; callers keep the two consistent.
	 */
	private String province;
	private String city;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getLogPath() {
		return logPath;
	}

	public void setLogPath(String logPath) {
		this.logPath = logPath;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
