/*
 * Serializable holder for a user's head_show string, with a plain getter and setter.
 */
package com.bralenix.phone_chatvo;

import java.io.Serializable;

public class Cs_UserInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String head_show;

	public String getHead_show() {
		return head_show;
	}

	public void setHead_show(String head_show) {
		this.head_show = head_show;
	}
}
