/*
 * Serializable row for a conversation list: a flat set of String fields with getters and setters
 * and no nested objects. It repeats several fields of ChatInfo, namely conversation_id,
 * chart_status, the comment times, cs_user_id, shop_user_id and consume_id, and adds last message
 * text and date, nick_name, user_name, extra_msg, log_path, has_new and shop_id. No value is
 * validated or converted, and each field is null until set.
 */
package com.bralenix.phone_chatvo;

import java.io.Serializable;

public class MessageListInfo implements Serializable{
	
		/**
		 * An explicit UID keeps serialized rows readable when compatible fields are added.
		 */
		private static final long serialVersionUID = 1L;
		
		private String conversation_id; 
		private String chart_status; 
		/**
		 * Stored as text, so sorting rows by this date depends on how callers parse the string.
		 */
		private String last_chart_date;
		private String comment_start_time;
		private String comment_end_time;
		private String last_chart_msg; 
		private String nick_name; 
		private String extra_msg;
		private String cs_user_id;
		private String shop_user_id;
		private String user_name;
		private String consume_id;
		private String log_path;
		/**
		 * A String rather than a boolean; how its value is read is left to callers.
		 */
		private String has_new;
		private String shop_id;
		
		
		
		/**
		 * shop_id has no counterpart in ChatInfo, which carries shop_user_id only.
		 */
		public String getShop_id() {
			return shop_id;
		}

		public void setShop_id(String shop_id) {
			this.shop_id = shop_id;
		}

		public String getHas_new() {
			return has_new;
		}

		public void setHas_new(String has_new) {
			this.has_new = has_new;
		}

		public String getLog_path() {
			return log_path;
		}

		public void setLog_path(String log_path) {
			this.log_path = log_path;
		}

		public String getConsume_id() {
			return consume_id;
		}

		public void setConsume_id(String consume_id) {
			this.consume_id = consume_id;
		}

		public String getNick_name() {
			return nick_name;
		}

		public void setNick_name(String nick_name) {
			this.nick_name = nick_name;
		}

		public String getCs_user_id() {
			return cs_user_id;
		}

		public void setCs_user_id(String cs_user_id) {
			this.cs_user_id = cs_user_id;
		}

		public String getShop_user_id() {
			return shop_user_id;
		}

		public void setShop_user_id(String shop_user_id) {
			this.shop_user_id = shop_user_id;
		}

		public String getUser_name() {
			return user_name;
		}

		public void setUser_name(String user_name) {
			this.user_name = user_name;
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

		public String getLast_chart_date() {
			return last_chart_date;
		}

		public void setLast_chart_date(String last_chart_date) {
			this.last_chart_date = last_chart_date;
		}

		public String getExtra_msg() {
			return extra_msg;
		}

		public void setExtra_msg(String extra_msg) {
			this.extra_msg = extra_msg;
		}

		public String getComment_end_time() {
			return comment_end_time;
		}

		public void setComment_end_time(String comment_end_time) {
			this.comment_end_time = comment_end_time;
		}

		public String getLast_chart_msg() {
			return last_chart_msg;
		}

		public void setLast_chart_msg(String last_chart_msg) {
			this.last_chart_msg = last_chart_msg;
		}
}
