/*
 * Pairs a list of SaleInfo items with a systemTime string. Each field has its own getter and
 * setter, and both stay null until they are set.
 */
package com.bralenix.phone_vo;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupSaleDataInfo implements Serializable{
    
    private static final long serialVersionUID = 1L;
    
    private ArrayList<SaleInfo> info;

    
    
    
    public ArrayList<SaleInfo> getInfo() {
        return info;
    }
    public void setInfo(ArrayList<SaleInfo> info) {
        this.info = info;
    }

    
    
    
    /**
     * Stored as given; no parsing or format check happens here.
     */
    private String systemTime;

    public String getSystemTime() {
        return systemTime;
    }
    public void setSystemTime(String systemTime) {
        this.systemTime = systemTime;
    }
    
    
    
}
