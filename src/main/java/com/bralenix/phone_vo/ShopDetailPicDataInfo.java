/*
 * Wraps a list of DetailPicInfo items. The field starts as null, and setInfo keeps the given list
 * as is, so later edits to it appear through getInfo.
 */
package com.bralenix.phone_vo;

import java.io.Serializable;
import java.util.ArrayList;

public class ShopDetailPicDataInfo implements Serializable{
    
    private static final long serialVersionUID = 1L;
    
    
    private ArrayList<DetailPicInfo> info;

    
    
    public ArrayList<DetailPicInfo> getInfo() {
        return info;
    }
    public void setInfo(ArrayList<DetailPicInfo> info) {
        this.info = info;
    }


    
    
    
}
