/*
 * Wraps a list of WebMadeInfo items in a serializable holder. The setter keeps the caller's list,
 * and the getter returns that same reference.
 */
package com.bralenix.phone_vo;

import java.io.Serializable;
import java.util.ArrayList;

public class PhoneWebMadeDataInfo implements Serializable{
    
    private static final long serialVersionUID = 1L;
    
    ArrayList<WebMadeInfo> info;

    public ArrayList<WebMadeInfo> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<WebMadeInfo> info) {
        this.info = info;
    }
    
    
    
}
