/*
 * Carries one public long topicId field, read and written directly without accessors.
 */
package com.dravenix.lookface.ui.home.publish.bean;

import com.dravenix.base.bean.MBaseBean;

public class CreateTopicBean extends MBaseBean {
    public long topicId;
}
