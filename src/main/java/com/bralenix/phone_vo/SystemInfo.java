package com.bralenix.phone_vo;

import java.io.Serializable;

/**
 * Serializable pair of a name and a key, both Strings with plain accessors; each stays null until
 * its setter runs.
 */
public class SystemInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String key;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
