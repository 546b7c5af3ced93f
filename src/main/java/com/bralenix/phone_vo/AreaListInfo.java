/*
 * Wraps one area name string. No serialVersionUID is declared, so Java computes one from the class
 * shape.
 */
package com.bralenix.phone_vo;

import java.io.Serializable;

public class AreaListInfo implements Serializable{
    
    private String area_name;

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }
}
