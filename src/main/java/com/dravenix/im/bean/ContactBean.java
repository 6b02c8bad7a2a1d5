/*
 * Response wrapper carrying one page of contact entries fetched by LoadContactsTask.
 */
package com.dravenix.im.bean;

import java.util.List;

public class ContactBean extends IMBaseBean {
    public List<ContactItemBean> list;
}
