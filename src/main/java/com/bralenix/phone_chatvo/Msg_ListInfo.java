/*
 * Serializable message record holding sender id, type, content and time. All four are kept as raw
 * strings, with no parsing or checks, exactly as they are set.
 */
package com.bralenix.phone_chatvo;

import java.io.Serializable;

public class Msg_ListInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String from_user_id;
	private String type;
	private String content;
	private String time;

	public String getFrom_user_id() {
		return from_user_id;
	}

	public void setFrom_user_id(String from_user_id) {
		this.from_user_id = from_user_id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
