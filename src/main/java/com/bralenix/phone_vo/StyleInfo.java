package com.bralenix.phone_vo;

/**
 * Has the same fields as BrandInfo and adds nothing; only its type sets it apart.
 */
public class StyleInfo extends BrandInfo {
	private static final long serialVersionUID = 1L;
}
