/*
 * Carries five integer grades for the beauty settings (filter, buffing, skin whitening, face lift
 * and big eye) as a bean that can be stored or passed through Java serialization.
 */
package com.dravenix.lookface.view.match.beautify;

import com.dravenix.base.bean.MBaseBean;

import java.io.Serializable;

public class BeautifySettingBean extends MBaseBean implements Serializable {
    /**
     * The fields are public as well as wrapped by accessors, so callers may bypass the setters. No
     * range is checked here, and each grade starts at 0.
     */
    public int filterGrade;
    public int buffingGrade;
    public int skinWhiteningGrade;
    public int faceLiftGrade;
    public int bigEyeGrade;

    public int getFilterGrade() {
        return filterGrade;
    }

    public void setFilterGrade(int filterGrade) {
        this.filterGrade = filterGrade;
    }

    public int getBuffingGrade() {
        return buffingGrade;
    }

    public void setBuffingGrade(int buffingGrade) {
        this.buffingGrade = buffingGrade;
    }

    public int getSkinWhiteningGrade() {
        return skinWhiteningGrade;
    }

    public void setSkinWhiteningGrade(int skinWhiteningGrade) {
        this.skinWhiteningGrade = skinWhiteningGrade;
    }

    public int getFaceLiftGrade() {
        return faceLiftGrade;
    }

    public void setFaceLiftGrade(int faceLiftGrade) {
        this.faceLiftGrade = faceLiftGrade;
    }

    public int getBigEyeGrade() {
        return bigEyeGrade;
    }

    public void setBigEyeGrade(int bigEyeGrade) {
        this.bigEyeGrade = bigEyeGrade;
    }
}
