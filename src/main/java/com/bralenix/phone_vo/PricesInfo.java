/*
 * Serializable pair of a range text and a key, both Strings that start null. ScaleInfo extends it
 * without changes, so any field added here also reaches ScaleInfo.
 */
package com.bralenix.phone_vo;

import java.io.Serializable;

public class PricesInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String range;
	private String key;

	public String getRange() {
		return range;
	}

	public void setRange(String range) {
		this.range = range;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
