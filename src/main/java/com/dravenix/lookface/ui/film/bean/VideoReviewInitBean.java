/*
 * Initial data for a video review: a list of questions, each an id with its text, plus an int
 * recommend state.
 */
package com.dravenix.lookface.ui.film.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class VideoReviewInitBean extends MBaseBean {
    public List<QuestionBean> questions;
    public int recState;

    public static class QuestionBean extends MBaseBean {
        public long questionId;
        public String question;
    }
}
