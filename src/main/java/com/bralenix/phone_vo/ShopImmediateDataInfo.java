/*
 * Wraps a list of ImmediateInfo items for serialization. The field is package-private, and its
 * accessors pass the list reference through unchanged.
 */
package com.bralenix.phone_vo;

import java.io.Serializable;
import java.util.ArrayList;

public class ShopImmediateDataInfo implements Serializable{
    
    private static final long serialVersionUID = 1L;
    
    
    ArrayList<ImmediateInfo> info;

    public ArrayList<ImmediateInfo> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<ImmediateInfo> info) {
        this.info = info;
    }
    
}
