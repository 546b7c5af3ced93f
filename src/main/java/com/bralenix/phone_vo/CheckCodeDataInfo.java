/*
 * Serializable type with no fields of its own, so its instances carry no data.
 */
package com.bralenix.phone_vo;

import java.io.Serializable;

public class CheckCodeDataInfo implements Serializable{
    
    private static final long serialVersionUID = 1L;
    
}
