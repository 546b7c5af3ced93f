/*
 * Serializable holder for a single picture path string.
 */
package com.bralenix.phone_vo;

import java.io.Serializable;

public class DetailPicInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String path;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
