/*
 * Holds a list of films in ms. Each MsBean has a long id, an image, a type, Chinese and English
 * titles, a year and a wanted count. MsBean does not extend MBaseBean, unlike the outer class.
 */
package com.dravenix.lookface.ui.search.bean;

import com.dravenix.base.bean.MBaseBean;
import java.util.List;

/**
 * Films showing now (/showing/movies.api), listed before a search.
 */
public class HotMovieBean extends MBaseBean {

    private List<MsBean> ms;

    public List<MsBean> getMs() {
        return ms;
    }

    public static class MsBean {

        private long id;
        private String img;
        private String movieType;
        private String tCn;
        private String tEn;
        private String year;
        private int wantedCount;

        public long getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getMovieType() {
            return movieType;
        }

        /**
         * The getter names gettCn and gettEn follow the field names tCn and tEn as they stand.
         */
        public String gettCn() {
            return tCn;
        }

        public String gettEn() {
            return tEn;
        }

        public String getYear() {
            return year;
        }

        public int getWantedCount() {
            return wantedCount;
        }
    }
}
