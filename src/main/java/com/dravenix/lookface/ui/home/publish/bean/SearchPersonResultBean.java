/*
 * Holds one person search result and turns search Suggestion entries into that form. build copies
 * each non-null Suggestion field by field onto a new bean. The Chinese and English titles become
 * the two names, and the id, cover and profession are copied as given. Only the profession getter
 * guards against null; the name and cover getters may return null.
 */
package com.dravenix.lookface.ui.home.publish.bean;

import com.dravenix.base.bean.MBaseBean;
import com.dravenix.lookface.ui.search.bean.Suggestion;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 人物检索结果
 */
public class SearchPersonResultBean extends MBaseBean {
    private String personNameEn; // 英文名
    private String personName; // 中文名
    private String personProfession;
    private String personCoverImg;//封面图
    private int personId;

    public SearchPersonResultBean() {

    }

    /**
     * Returns a new list that is empty for null or empty input, and never null. Null suggestions
     * are skipped, so the result can have fewer entries than the input.
     */
    public static List<SearchPersonResultBean> build(List<Suggestion> data) {
        List<SearchPersonResultBean> personResultBeans = new ArrayList<>();
        if (data != null && data.size() > 0) {
            for (Suggestion bean : data) {
                if (bean != null) {
                    SearchPersonResultBean personBean = new SearchPersonResultBean();
                    personBean.setPersonId(bean.getId());
                    personBean.setPersonName(bean.getTitlecn());
                    personBean.setPersonNameEn(bean.getTitleen());
                    personBean.setPersonCoverImg(bean.getCover());
                    personBean.setProfession(bean.getProfession());
                    personResultBeans.add(personBean);
                }
            }
        }
        return personResultBeans;
    }

    public String getProfession() {
        // Returns "" for null, so a person without a profession still yields a string that can be
        // shown. An empty value comes back unchanged.
        return personProfession == null || "".equals(personProfession) ? "" : personProfession;
    }

    public void setProfession(String personProfession) {
        this.personProfession = personProfession;
    }

    public int getPersonId() {
        return personId;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getPersonCoverImg() {
        return personCoverImg;
    }

    public void setPersonCoverImg(String personCoverImg) {
        this.personCoverImg = personCoverImg;
    }

    public String getPersonNameEn() {
        return personNameEn;
    }

    public void setPersonNameEn(String personNameEn) {
        this.personNameEn = personNameEn;
    }
}
