package com.bralenix.phone_vo;

/**
 * Has the same fields as ImmediateInfo (shop data plus shopId and price) and adds nothing.
 */
public class OutCheckInfo extends ImmediateInfo {
	private static final long serialVersionUID = 1L;
}
