/*
 * Holds a chosen tag's id and name, and is Serializable for Java object streams.
 */
package com.dravenix.lookface.ui.user.bean;

import com.dravenix.base.bean.MBaseBean;

import java.io.Serializable;

public class SelectedTagBean extends MBaseBean implements Serializable{
    public int tagId;
    public String tagName;
}
