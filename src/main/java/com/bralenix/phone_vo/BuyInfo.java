/*
 * Serializable buy record with an id, an image path, and start and end times as strings, plus a
 * separate long time field. The long field is set and read on its own; nothing here derives it
 * from the start or end strings.
 */
package com.bralenix.phone_vo;

import java.io.Serializable;

public class BuyInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String logPath;
	private String startTime;
	private String endTime;
	private long time;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLogPath() {
		return logPath;
	}

	public void setLogPath(String logPath) {
		this.logPath = logPath;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
