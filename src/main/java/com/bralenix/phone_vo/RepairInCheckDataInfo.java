/*
 * Wraps a list of InCheckInfo items for serialization. The getter returns the exact list that
 * setInfo stored, or null if it was never called.
 */
package com.bralenix.phone_vo;

import java.io.Serializable;
import java.util.ArrayList;

public class RepairInCheckDataInfo implements Serializable{
    
    private static final long serialVersionUID = 1L;
    
    private ArrayList<InCheckInfo> info;

    
    
    
    
    public ArrayList<InCheckInfo> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<InCheckInfo> info) {
        this.info = info;
    }
    
    
    
    
}
