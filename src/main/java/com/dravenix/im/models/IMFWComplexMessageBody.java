/*
 * Extends IMFWBaseMessageBody with a recommendRate string, readable as a public field and through
 * its accessors.
 */
package com.dravenix.im.models;

public class IMFWComplexMessageBody extends IMFWBaseMessageBody {
    public String recommendRate;

    public String getRecommendRate() {
        return recommendRate;
    }

    public void setRecommendRate(String recommendRate) {
        this.recommendRate = recommendRate;
    }
}
