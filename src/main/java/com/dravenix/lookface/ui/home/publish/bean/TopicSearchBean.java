/*
 * Describes one topic hit through public fields, including an isNewTopic flag, with no accessors
 * or logic.
 */
package com.dravenix.lookface.ui.home.publish.bean;

import com.dravenix.base.bean.MBaseBean;

public class TopicSearchBean extends MBaseBean {
    public long topicId;
    public String topicTitle;
    public String topicIntroducion;
    public String topicImage;
    public boolean isNewTopic;
}
