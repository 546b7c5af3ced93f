package com.bralenix.phone_vo;

/**
 * Has the same range and key fields as PricesInfo and adds nothing.
 */
public class ScaleInfo extends PricesInfo {
	private static final long serialVersionUID = 1L;
}
