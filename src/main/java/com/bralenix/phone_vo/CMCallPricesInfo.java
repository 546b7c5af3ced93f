/*
 * Subtype of ImmediateInfo that adds no fields and only redeclares serialVersionUID.
 */
package com.bralenix.phone_vo;

public class CMCallPricesInfo extends ImmediateInfo {
	private static final long serialVersionUID = 1L;
}
