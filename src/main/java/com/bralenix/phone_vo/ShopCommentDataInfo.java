/*
 * Wraps a list of CommentInfo items in a serializable holder. The setter stores the caller's list
 * reference, and the getter returns that same reference.
 */
package com.bralenix.phone_vo;

import java.io.Serializable;
import java.util.ArrayList;

public class ShopCommentDataInfo implements Serializable{
    
    private static final long serialVersionUID = 1L;
    
   
    private ArrayList<CommentInfo> info;

    public ArrayList<CommentInfo> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<CommentInfo> info) {
        this.info = info;
    }

    
    
    
}
