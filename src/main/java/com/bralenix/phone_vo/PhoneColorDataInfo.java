/*
 * Wraps a list of ColorInfo items in a package-private field. The setter replaces the reference,
 * and the getter returns that same list.
 */
package com.bralenix.phone_vo;

import java.io.Serializable;
import java.util.ArrayList;

public class PhoneColorDataInfo implements Serializable{
    
    private static final long serialVersionUID = 1L;
    
    ArrayList<ColorInfo> info;

    
    
    
    public ArrayList<ColorInfo> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<ColorInfo> info) {
        this.info = info;
    }

    
    
    
    
    
}
