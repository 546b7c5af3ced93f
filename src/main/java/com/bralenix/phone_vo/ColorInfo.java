/*
 * Subtype of BrandInfo that adds nothing and carries only the inherited name.
 */
package com.bralenix.phone_vo;

public class ColorInfo extends BrandInfo {
	private static final long serialVersionUID = 1L;
}
