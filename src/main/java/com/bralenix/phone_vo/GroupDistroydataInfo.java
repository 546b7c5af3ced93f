/*
 * Wraps a list of DistroyInfo items. getInfo hands back the stored list itself, so a caller that
 * edits it changes this object's contents.
 */
package com.bralenix.phone_vo;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupDistroydataInfo implements Serializable{
    
    private static final long serialVersionUID = 1L;
    
    
    private ArrayList<DistroyInfo> info;

    
    
    public ArrayList<DistroyInfo> getInfo() {
        return info;
    }
    public void setInfo(ArrayList<DistroyInfo> info) {
        this.info = info;
    }
    
    
    
    
}
