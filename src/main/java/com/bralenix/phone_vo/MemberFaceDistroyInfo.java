package com.bralenix.phone_vo;

/**
 * Adds a MemberFaceDistroyDataInfo payload to CheckCodeInfo; getData returns null until setData
 * has run.
 */
public class MemberFaceDistroyInfo extends CheckCodeInfo {
	private static final long serialVersionUID = 1L;
	private MemberFaceDistroyDataInfo data;

	public MemberFaceDistroyDataInfo getData() {
		return data;
	}

	public void setData(MemberFaceDistroyDataInfo data) {
		this.data = data;
	}
}
