/*
 * Wraps a list of FaceDistroyInfo items in a serializable holder. The field is null until setInfo
 * runs, and the list reference is shared rather than copied.
 */
package com.bralenix.phone_vo;

import java.io.Serializable;
import java.util.ArrayList;

public class MemberFaceDistroyDataInfo implements Serializable{
    
    private static final long serialVersionUID = 1L;
    

    
    private ArrayList<FaceDistroyInfo> info;

    
    
    public ArrayList<FaceDistroyInfo> getInfo() {
        return info;
    }
    public void setInfo(ArrayList<FaceDistroyInfo> info) {
        this.info = info;
    }

    

    
    
}
