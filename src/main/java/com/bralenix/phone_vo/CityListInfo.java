/*
 * City entry that extends AreaListInfo with a list of DistinctListInfo children, forming one level
 * of the region tree.
 */
package com.bralenix.phone_vo;

import java.util.ArrayList;

public class CityListInfo extends AreaListInfo {
	private static final long serialVersionUID = 1L;
	private ArrayList<DistinctListInfo> distinctList;

	public ArrayList<DistinctListInfo> getDistinctList() {
		return distinctList;
	}

	public void setDistinctList(ArrayList<DistinctListInfo> distinctList) {
		this.distinctList = distinctList;
	}
}
