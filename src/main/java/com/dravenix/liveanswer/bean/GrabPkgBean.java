package com.dravenix.liveanswer.bean;

import com.dravenix.base.bean.MBaseBean;

/**
 * Result of grabbing a red packet (treasure/snatch): whether something was won, and its kind.
 */
public class GrabPkgBean extends MBaseBean {
    public boolean result;
    public int type;
}
