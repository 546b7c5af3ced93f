/*
 * Wraps a list of OutCheckInfo items in a private field. The list is null until setInfo runs and
 * is shared with the caller, not copied.
 */
package com.bralenix.phone_vo;

import java.io.Serializable;
import java.util.ArrayList;

public class RepairOutCheckDtaInfo implements Serializable{
    
    
    private static final long serialVersionUID = 1L;
    
    
    private ArrayList<OutCheckInfo> info;

    
    
    public ArrayList<OutCheckInfo> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<OutCheckInfo> info) {
        this.info = info;
    }
    
    
    
    
}
