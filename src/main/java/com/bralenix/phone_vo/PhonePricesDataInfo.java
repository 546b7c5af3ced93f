/*
 * Wraps a list of PricesInfo items. Unlike the other holders here, it does not implement
 * Serializable.
 */
package com.bralenix.phone_vo;

import java.util.ArrayList;

public class PhonePricesDataInfo {
	
	ArrayList<PricesInfo> info;

	
	public ArrayList<PricesInfo> getInfo() {
		return info;
	}
	public void setInfo(ArrayList<PricesInfo> info) {
		this.info = info;
	}
	
	
	
	
}
