package com.bralenix.phone_vo;

import java.util.ArrayList;

/**
 * Adds a city list to AreaListInfo. The getter returns the very ArrayList stored, so changes made
 * through it alter this object.
 */
public class ProvinceInfo extends AreaListInfo {
	private static final long serialVersionUID = 1L;
	private ArrayList<CityListInfo> cityList;

	public ArrayList<CityListInfo> getCityList() {
		return cityList;
	}

	public void setCityList(ArrayList<CityListInfo> cityList) {
		this.cityList = cityList;
	}
}
