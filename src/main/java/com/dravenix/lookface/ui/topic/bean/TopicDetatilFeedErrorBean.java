/*
 * Bean on MBaseBean that adds no fields or methods; only its type sets it apart.
 */
package com.dravenix.lookface.ui.topic.bean;

import com.dravenix.base.bean.MBaseBean;

public class TopicDetatilFeedErrorBean extends MBaseBean {
}
