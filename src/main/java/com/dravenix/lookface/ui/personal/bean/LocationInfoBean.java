/*
 * Pairs a province and a city, each held as a nested type with an int id and a name. Nothing here
 * assigns the fields, so either object reads null when unfilled and its id reads 0.
 */
package com.dravenix.lookface.ui.personal.bean;

import com.dravenix.base.bean.MBaseBean;

/**
 * The province and city found for a longitude/latitude.
 */
public class LocationInfoBean extends MBaseBean {
    private ProvinceBean province;
    /**
     * Independent of province, so code must check each of the two for null on its own.
     */
    private CityBean city;

    public ProvinceBean getProvince() {
        return province;
    }

    public CityBean getCity() {
        return city;
    }

    public static class ProvinceBean extends MBaseBean {
        private int provinceId;
        private String provinceName;

        public int getProvinceId() {
            return provinceId;
        }

        public String getProvinceName() {
            return provinceName;
        }
    }

    public static class CityBean extends MBaseBean {
        private int cityId;
        private String cityName;

        public int getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }
    }
}
