/*
 * Wraps a list of items that each hold only a name string; nothing here assigns a field, so the
 * list reads null until filled.
 */
package com.dravenix.lookface.ui.personal.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

/**
 * The education levels a user can pick from.
 */
public class SchoolStateBaen extends MBaseBean {
    private List<EducationsBean> educations;

    public List<EducationsBean> getEducations() {
        return educations;
    }

    public static class EducationsBean extends MBaseBean {
        private String educationName;

        public String getEducationName() {
            return educationName;
        }
    }
}
