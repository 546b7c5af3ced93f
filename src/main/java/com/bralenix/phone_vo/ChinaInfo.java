/*
 * Wraps a list of ProvinceInfo items. The field is package-private, so code in the same package
 * can reach it without the accessors.
 */
package com.bralenix.phone_vo;

import java.io.Serializable;
import java.util.ArrayList;

public class ChinaInfo implements Serializable{
    
    private static final long serialVersionUID = 1L;
    
    ArrayList<ProvinceInfo> province;

    public ArrayList<ProvinceInfo> getProvince() {
        return province;
    }

    public void setProvince(ArrayList<ProvinceInfo> province) {
        this.province = province;
    }
}
