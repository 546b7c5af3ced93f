/*
 * Serializable flat record of eleven string fields describing one shop-linked entry, with its
 * status, price, rating text and image. Fields are independent of one another; no getter derives
 * one value from another, and nothing here checks that they agree.
 */
package com.bralenix.phone_vo;

import java.io.Serializable;

public class FaceDistroyInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String shopId;
	private String shopName;
	private String status;
	private String detail;
	/**
	 * The price is a String, not a number, so any arithmetic must parse it first and handle null
	 * when it was never set.
	 */
	private String price;
	private String remark;
	/**
	 * The score is also a String; callers parse it themselves and must allow for null or
	 * non-numeric text.
	 */
	private String score;
	private String memo;
	private String createTime;
	private String logPath;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getLogPath() {
		return logPath;
	}

	public void setLogPath(String logPath) {
		this.logPath = logPath;
	}
}
