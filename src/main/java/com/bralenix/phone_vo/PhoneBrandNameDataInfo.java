/*
 * Wraps a list of BrandInfo items. The getter returns whatever list setInfo last stored, or null
 * before any call to it.
 */
package com.bralenix.phone_vo;

import java.io.Serializable;
import java.util.ArrayList;

public class PhoneBrandNameDataInfo implements Serializable{
    
    private static final long serialVersionUID = 1L;
    
    ArrayList<BrandInfo> info;

    public ArrayList<BrandInfo> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<BrandInfo> info) {
        this.info = info;
    }
    
}
