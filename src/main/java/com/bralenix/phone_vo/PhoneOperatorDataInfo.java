/*
 * Wraps a list of OperatorInfo items for serialization. It is null until set, and it shares
 * whatever list the caller passes in.
 */
package com.bralenix.phone_vo;

import java.io.Serializable;
import java.util.ArrayList;

public class PhoneOperatorDataInfo implements Serializable{
    
    private static final long serialVersionUID = 1L;
    
    ArrayList<OperatorInfo> info;

    
    
    public ArrayList<OperatorInfo> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<OperatorInfo> info) {
        this.info = info;
    }
    
    
    
    
}
