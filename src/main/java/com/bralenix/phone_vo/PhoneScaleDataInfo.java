/*
 * Wraps a list of ScaleInfo items. The accessors pass the same list reference in and out without
 * copying it.
 */
package com.bralenix.phone_vo;

import java.io.Serializable;
import java.util.ArrayList;

public class PhoneScaleDataInfo implements Serializable{
    private static final long serialVersionUID = 1L;
    ArrayList<ScaleInfo> info;

    public ArrayList<ScaleInfo> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<ScaleInfo> info) {
        this.info = info;
    }
}
