/*
 * Plain serializable holder for one conversation: ids, chart_status, comment times and fee, two
 * user ids and names, nicknames and photos, a list of messages and two nested user objects. Each
 * field is a String or object reference that stays null until its setter is called. Nothing here
 * parses or checks a value, so callers convert the times and the fee themselves.
 */
package com.bralenix.phone_chatvo;

import java.io.Serializable;
import java.util.ArrayList;

public class ChatInfo implements Serializable {
	/**
	 * A fixed serialVersionUID keeps previously serialized instances readable after compatible
	 * field changes, instead of failing on a recomputed UID.
	 */
	private static final long serialVersionUID = 1L;

	private String conversation_id;
	private String chart_status;
	private String comment_start_time;
	private String comment_end_time;
	/**
	 * Held as a String like the time fields, so no numeric range or format is enforced here.
	 */
	private String comment_fee;
	private String cs_user_id;
	private String shop_user_id;
	/**
	 * Serialization walks this list and the two nested objects below, so Msg_ListInfo,
	 * Shop_UserInfo and Cs_UserInfo instances must themselves be serializable or writing a
	 * ChatInfo throws NotSerializableException.
	 */
	private ArrayList<Msg_ListInfo> msg_list;
	private Shop_UserInfo shop_user;
	private Cs_UserInfo cs_user;
	private String consume_id;
	private String c_nick_name;
	private String s_nick_name;
	private String s_user_name;
	private String c_user_name;
	private String s_photo;
	private String c_photo;
	
	
	
	public String getConsume_id() {
		return consume_id;
	}

	public void setConsume_id(String consume_id) {
		this.consume_id = consume_id;
	}

	public Cs_UserInfo getCs_user() {
		return cs_user;
	}

	public void setCs_user(Cs_UserInfo cs_user) {
		this.cs_user = cs_user;
	}

	public String getS_nick_name() {
		return s_nick_name;
	}

	public void setS_nick_name(String s_nick_name) {
		this.s_nick_name = s_nick_name;
	}

	public String getC_nick_name() {
		return c_nick_name;
	}

	public void setC_nick_name(String c_nick_name) {
		this.c_nick_name = c_nick_name;
	}

	public String getCs_user_id() {
		return cs_user_id;
	}

	public void setCs_user_id(String cs_user_id) {
		this.cs_user_id = cs_user_id;
	}

	public String getComment_fee() {
		return comment_fee;
	}

	public void setComment_fee(String comment_fee) {
		this.comment_fee = comment_fee;
	}

	public String getS_photo() {
		return s_photo;
	}

	public void setS_photo(String s_photo) {
		this.s_photo = s_photo;
	}

	public String getS_user_name() {
		return s_user_name;
	}

	public void setS_user_name(String s_user_name) {
		this.s_user_name = s_user_name;
	}

	public String getShop_user_id() {
		return shop_user_id;
	}

	public void setShop_user_id(String shop_user_id) {
		this.shop_user_id = shop_user_id;
	}

	public String getC_user_name() {
		return c_user_name;
	}

	public void setC_user_name(String c_user_name) {
		this.c_user_name = c_user_name;
	}

	public String getComment_start_time() {
		return comment_start_time;
	}

	public void setComment_start_time(String comment_start_time) {
		this.comment_start_time = comment_start_time;
	}

	public String getConversation_id() {
		return conversation_id;
	}

	public void setConversation_id(String conversation_id) {
		this.conversation_id = conversation_id;
	}

	public String getChart_status() {
		return chart_status;
	}

	public void setChart_status(String chart_status) {
		this.chart_status = chart_status;
	}

	public Shop_UserInfo getShop_user() {
		return shop_user;
	}

	public void setShop_user(Shop_UserInfo shop_user) {
		this.shop_user = shop_user;
	}

	public String getComment_end_time() {
		return comment_end_time;
	}

	public void setComment_end_time(String comment_end_time) {
		this.comment_end_time = comment_end_time;
	}

	public String getC_photo() {
		return c_photo;
	}

	public void setC_photo(String c_photo) {
		this.c_photo = c_photo;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes by the caller show up in this object;
	 * setMsg_list likewise keeps the caller's list.
	 */
	public ArrayList<Msg_ListInfo> getMsg_list() {
		return msg_list;
	}

	public void setMsg_list(ArrayList<Msg_ListInfo> msg_list) {
		this.msg_list = msg_list;
	}

}
