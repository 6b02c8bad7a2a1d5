package com.dravenix.lookface.ui.personal.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

/**
 * A list of locations (provinces, or the cities of one); isSubset tells whether a location holds further ones.
 */
public class LocationBean extends MBaseBean {
    private List<LoctionItemBean> list;

    public List<LoctionItemBean> getList() {
        return list;
    }

    public static class LoctionItemBean extends MBaseBean {
        private int locationId;
        private String locationName;
        private boolean isSubset;

        public int getLocationId() {
            return locationId;
        }

        public String getLocationName() {
            return locationName;
        }

        public boolean isIsSubset() {
            return isSubset;
        }
    }
}
