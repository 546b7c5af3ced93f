/*
 * Serializable record of one listed shop. ImmediateInfo extends it, and OutCheckInfo extends that
 * in turn, so any field added here travels with every quote. All values, including coordinates and
 * score, are Strings and stay null until set.
 */
package com.bralenix.phone_vo;

import java.io.Serializable;

public class InCheckInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String shopName;
	private String userId;
	/**
	 * Coordinates are kept as text, such as 23.1300 and 113.2450, so they must be parsed before
	 * any map or distance work.
	 */
	private String lat;
	private String lng;
	/**
	 * Stored exactly as given; this class enforces no unit or number format.
	 */
	private String distance;
	private String address;
	private String phone;
	/**
	 * The score is text, such as 4, and nothing here checks its range.
	 */
	private String score;
	private String logPath;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getLogPath() {
		return logPath;
	}

	public void setLogPath(String logPath) {
		this.logPath = logPath;
	}
}
