/*
 * Subtype of Cs_UserInfo that adds no fields and only redeclares serialVersionUID.
 */
package com.bralenix.phone_chatvo;

public class Shop_UserInfo extends Cs_UserInfo {
	private static final long serialVersionUID = 1L;
}
