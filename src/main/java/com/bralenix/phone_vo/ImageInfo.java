/*
 * Serializable holder for a single logPath string, with a plain getter and setter; it is null
 * until set.
 */
package com.bralenix.phone_vo;

import java.io.Serializable;

public class ImageInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String logPath;

	public String getLogPath() {
		return logPath;
	}

	public void setLogPath(String logPath) {
		this.logPath = logPath;
	}
}
