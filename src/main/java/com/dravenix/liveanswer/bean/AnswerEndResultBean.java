package com.dravenix.liveanswer.bean;

import com.dravenix.base.bean.MBaseBean;

/**
 * This player's result of a show (answer/liveResult.api): whether all answers were right, and how
 * many were.
 */
public class AnswerEndResultBean extends MBaseBean {
    public boolean win;
    public int rightQuestionNum;
}
