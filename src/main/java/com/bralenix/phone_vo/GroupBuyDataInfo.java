/*
 * Pairs a list of BuyInfo items with a systemTime string in one serializable object. Both fields
 * start as null, and each setter keeps exactly the value it is given.
 */
package com.bralenix.phone_vo;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupBuyDataInfo implements Serializable{
    
    private static final long serialVersionUID = 1L;
    
    private ArrayList<BuyInfo> info;

    
    
    
    public ArrayList<BuyInfo> getInfo() {
        return info;
    }
    public void setInfo(ArrayList<BuyInfo> info) {
        this.info = info;
    }

    
    
    
    /**
     * Kept as raw text; nothing in this class parses it or checks its format.
     */
    private String systemTime;

    public String getSystemTime() {
        return systemTime;
    }
    public void setSystemTime(String systemTime) {
        this.systemTime = systemTime;
    }
    
    
    
}
