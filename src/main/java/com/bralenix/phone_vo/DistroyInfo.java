/*
 * Serializable record with id, image path and creation time strings. It matches the first fields
 * of FaceDistroyInfo but is a separate type with no shared parent.
 */
package com.bralenix.phone_vo;

import java.io.Serializable;

public class DistroyInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String logPath;
	private String createTime;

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

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
