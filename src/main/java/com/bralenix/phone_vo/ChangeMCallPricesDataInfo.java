/*
 * Wraps a list of CMCallPricesInfo items for serialization. The getter returns the same list
 * reference that the setter stored, without making a copy.
 */
package com.bralenix.phone_vo;

import java.io.Serializable;
import java.util.ArrayList;

public class ChangeMCallPricesDataInfo implements Serializable{
    
    private static final long serialVersionUID = 1L;
    
    ArrayList<CMCallPricesInfo> info;
    
    
    
    public ArrayList<CMCallPricesInfo> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<CMCallPricesInfo> info) {
        this.info = info;
    }
    
}
