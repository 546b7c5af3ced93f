/*
 * Describes one prize entry as a serializable bean made only of string fields: id, name, open,
 * create and modify times, status, enrollment data, eState and five numbered logPath slots. Each
 * accessor reads or writes one field directly, with no validation or type conversion, so any fixed
 * format must be kept by whoever sets the values.
 */
package com.bralenix.phone_vo;

import java.io.Serializable;

public class PrizeInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	private String id;
	private String prizeName;
	/**
	 * The times are plain strings, and nothing here parses them. Comparing or ordering them
	 * depends on the format the setter received.
	 */
	private String openTime;
	/**
	 * 抽奖状态
	 */
	private String status;
	/**
	 * These are five separate fields rather than a list, so a sixth value would need a new field
	 * and a new accessor pair.
	 */
	private String logPath1;
	private String logPath2;
	private String logPath3;
	private String logPath4;
	private String logPath5;
	/**
	 * 是否参与报名
	 */
	private String isEnroll;
	/**
	 * Stored as one string; this class does not split it into separate ids.
	 */
	private String enrollIds;
	private String eState;
	private String createTime;
	private String modifyTime;
	
	
	
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	/**
	 * The accessors keep the field's lowercase first letter, so they are named geteState and
	 * seteState rather than getEState.
	 */
	public String geteState() {
		return eState;
	}
	public void seteState(String eState) {
		this.eState = eState;
	}
	public String getEnrollIds() {
		return enrollIds;
	}
	public void setEnrollIds(String enrollIds) {
		this.enrollIds = enrollIds;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getIsEnroll() {
		return isEnroll;
	}
	public void setIsEnroll(String isEnroll) {
		this.isEnroll = isEnroll;
	}
	public String getLogPath1() {
		return logPath1;
	}
	public void setLogPath1(String logPath1) {
		this.logPath1 = logPath1;
	}
	public String getLogPath2() {
		return logPath2;
	}
	public void setLogPath2(String logPath2) {
		this.logPath2 = logPath2;
	}
	public String getLogPath3() {
		return logPath3;
	}
	public void setLogPath3(String logPath3) {
		this.logPath3 = logPath3;
	}
	public String getLogPath4() {
		return logPath4;
	}
	public void setLogPath4(String logPath4) {
		this.logPath4 = logPath4;
	}
	public String getLogPath5() {
		return logPath5;
	}
	public void setLogPath5(String logPath5) {
		this.logPath5 = logPath5;
	}
	public String getModifyTime() {
		return modifyTime;
	}
	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}
	public String getOpenTime() {
		return openTime;
	}
	public void setOpenTime(String openTime) {
		this.openTime = openTime;
	}
	public String getPrizeName() {
		return prizeName;
	}
	public void setPrizeName(String prizeName) {
		this.prizeName = prizeName;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
}
