/*
 * Wraps a list of StyleInfo items in a private field. The field is null until setInfo stores a
 * list, and that list is shared with the caller.
 */
package com.bralenix.phone_vo;

import java.io.Serializable;
import java.util.ArrayList;

public class PhoneStyleDataInfo implements Serializable{
    
    private static final long serialVersionUID = 1L;
    
    private ArrayList<StyleInfo> info;

    public ArrayList<StyleInfo> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<StyleInfo> info) {
        this.info = info;
    }
    
}
