package com.bralenix.phone_vo;

import java.io.Serializable;

/**
 * No serialVersionUID here, so Java computes one and any edit to the class changes it.
 */
public class AreaListInfo implements Serializable{
    
}
