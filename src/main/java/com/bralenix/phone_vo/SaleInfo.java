/*
 * Serializable sale entry made of an id, a logPath and a theme, all Strings set through plain
 * accessors and null until set.
 */
package com.bralenix.phone_vo;

import java.io.Serializable;

public class SaleInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String logPath;
	private String theme;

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

	public String getTheme() {
		return theme;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}
}
