/*
 * Wraps a list of SystemInfo items. The getter returns whatever list setInfo last stored, or null
 * before any call to it.
 */
package com.bralenix.phone_vo;

import java.io.Serializable;
import java.util.ArrayList;

public class PhoneSystemDataInfo implements Serializable{
    
    private static final long serialVersionUID = 1L;
    
    ArrayList<SystemInfo> info;

    public ArrayList<SystemInfo> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<SystemInfo> info) {
        this.info = info;
    }
    
}
