/*
 * Bean on MBaseBean that adds one public int, hintTextRId, and no behavior.
 */
package com.dravenix.lookface.ui.topic.bean;

import com.dravenix.base.bean.MBaseBean;

public class TopicDetatilFeedEmptyBean extends MBaseBean {
    public int hintTextRId;
}
