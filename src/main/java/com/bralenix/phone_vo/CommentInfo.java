/*
 * Serializable comment record with a nickname, memo text, creation time and score. All four are
 * strings, so score and time are not parsed or checked here and are kept exactly as set.
 */
package com.bralenix.phone_vo;

import java.io.Serializable;

public class CommentInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String nickName;
	private String memo;
	private String createTime;
	private String score;

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}
}
