/*
 * Wraps a single UserInfo object, not a list, behind a package-private field with a getter and
 * setter.
 */
package com.bralenix.phone_vo;

import java.io.Serializable;

public class MemberDataInfo implements Serializable{
    
    private static final long serialVersionUID = 1L;
    
    
    UserInfo info;

    public UserInfo getInfo() {
        return info;
    }

    public void setInfo(UserInfo info) {
        this.info = info;
    }
    
}
