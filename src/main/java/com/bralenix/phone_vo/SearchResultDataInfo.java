/*
 * Wraps a list of ResultInfo items. The package-private field can also be read or written directly
 * from within the package.
 */
package com.bralenix.phone_vo;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchResultDataInfo implements Serializable{
    
    private static final long serialVersionUID = 1L;
    
    ArrayList<ResultInfo> info;

    public ArrayList<ResultInfo> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<ResultInfo> info) {
        this.info = info;
    }
}
