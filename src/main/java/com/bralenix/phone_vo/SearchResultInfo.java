package com.bralenix.phone_vo;

/**
 * Adds a SearchResultDataInfo payload to CheckCodeInfo; the payload stays null until setData has
 * been called.
 */
public class SearchResultInfo extends CheckCodeInfo {
	private static final long serialVersionUID = 1L;
	private SearchResultDataInfo data;

	public SearchResultDataInfo getData() {
		return data;
	}

	public void setData(SearchResultDataInfo data) {
		this.data = data;
	}
}
