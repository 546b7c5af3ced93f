/*
 * Serializable advert entry that pairs an id with a path string; both are stored exactly as given,
 * with no checks.
 */
package com.bralenix.phone_vo;

import java.io.Serializable;

public class AdvertListInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String path;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
