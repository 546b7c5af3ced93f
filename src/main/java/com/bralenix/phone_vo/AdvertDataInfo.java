/*
 * Holds a list of AdvertListInfo entries in a serializable wrapper. The setter stores the caller's
 * list itself, so later changes to that list show through the getter.
 */
package com.bralenix.phone_vo;

import java.io.Serializable;
import java.util.ArrayList;

public class AdvertDataInfo implements Serializable{
    private static final long serialVersionUID = 1L;

    private ArrayList<AdvertListInfo> advertList;

    public ArrayList<AdvertListInfo> getAdvertList() {
        return advertList;
    }

    public void setAdvertList(ArrayList<AdvertListInfo> advertList) {
        this.advertList = advertList;
    }
}
