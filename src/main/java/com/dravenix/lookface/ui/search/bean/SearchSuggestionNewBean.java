/*
 * Wraps the list of Suggestion entries, which PersonResultBean.build can turn into rows; the list
 * reads null until filled.
 */
package com.dravenix.lookface.ui.search.bean;

import com.dravenix.base.bean.MBaseBean;
import java.util.List;

/**
 * Suggestions for a typed keyword (/Search/SearchSuggestionNew.api).
 */
public class SearchSuggestionNewBean extends MBaseBean {

    private List<Suggestion> suggestions;

    public List<Suggestion> getSuggestions() {
        return suggestions;
    }
}
