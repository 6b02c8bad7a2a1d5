/*
 * Event holding only the id of an emotion, as a long.
 */
package com.dravenix.lookface.bean.event;

import com.dravenix.base.bean.MBaseBean;

public class EmotionSentEvent extends MBaseBean {

    public long emotionId;
}
