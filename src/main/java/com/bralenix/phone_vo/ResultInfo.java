/*
 * Serializable result for one phone model: id, brand and version names, a keyword, memo text, a
 * logPath and a price. All of these are Strings with no checks. Unset fields stay null, so code
 * that shows them must handle missing values.
 */
package com.bralenix.phone_vo;

import java.io.Serializable;

public class ResultInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String brandName;
	private String versionName;
	private String keyWord;
	private String memo;
	private String logPath;
	/**
	 * The price is text, so compare or add prices only after parsing them; nothing here stops an
	 * empty or null value.
	 */
	private String price;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getLogPath() {
		return logPath;
	}

	public void setLogPath(String logPath) {
		this.logPath = logPath;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
