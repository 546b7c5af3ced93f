/*
 * Holds the identifiers taken from a notification, plus four int type codes, as a serializable
 * bean. Each field has one getter and one setter that copy the value straight through with no
 * checks.
 */
package com.bralenix.phone_vo;

import java.io.Serializable;

/**
 * 从通知获取得到的信息
 */
public class JPushInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * 聊天
	 */
	public static final int TYPE_CHAT = 1;
	/**
	 * 家族
	 */
	public static final int TYPE_FAMILY = 2;
	
	/**
	 * 系统消息
	 */
	public static final int TYPE_SYS = 3;
	
	/**
	 * 新消息提醒
	 */
	public static final int TYPE_NEWS = 4;
	
	/**
	 * Every identifier is kept as a string, so nothing here checks that it is numeric or within a
	 * range.
	 */
	private String message_id;
	private String to_user_id;
	private String conversation_id;
	/**
	 * Defaults to 0 when never set, and 0 matches none of the TYPE_ constants above.
	 */
	private int msg_src_type;
	private String from_user_id;
	private String push_record_id;
	
	
	public String getMessage_id() {
		return message_id;
	}
	public void setMessage_id(String message_id) {
		this.message_id = message_id;
	}
	public String getTo_user_id() {
		return to_user_id;
	}
	public void setTo_user_id(String to_user_id) {
		this.to_user_id = to_user_id;
	}
	public String getConversation_id() {
		return conversation_id;
	}
	public void setConversation_id(String conversation_id) {
		this.conversation_id = conversation_id;
	}
	public int getMsg_src_type() {
		return msg_src_type;
	}
	public void setMsg_src_type(int msg_src_type) {
		this.msg_src_type = msg_src_type;
	}
	public String getFrom_user_id() {
		return from_user_id;
	}
	public void setFrom_user_id(String from_user_id) {
		this.from_user_id = from_user_id;
	}
	public String getPush_record_id() {
		return push_record_id;
	}
	public void setPush_record_id(String push_record_id) {
		this.push_record_id = push_record_id;
	}
	

	

}
