/*
 * One gift package with its id, name, type, status, ticket count, and start and end times stored
 * as longs.
 */
package com.dravenix.lookface.pay.bean;

import com.dravenix.base.bean.MBaseBean;

public class ObtainGiftPackageBean extends MBaseBean{

    public int id;
    public String name;
    public int type;
    public int ticketNum;
    public int status;
    public long startTime;
    public long endTime;

}
