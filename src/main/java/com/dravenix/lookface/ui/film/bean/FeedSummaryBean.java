/*
 * Holds summary figures for a film feed: six numeric counts or rates, each with a matching display
 * string, plus a follow flag and an int recommend status. It is a plain holder with a getter and
 * setter per field and a toString that prints all fourteen fields. It computes nothing itself.
 */
package com.dravenix.lookface.ui.film.bean;

import com.dravenix.base.bean.MBaseBean;

public class FeedSummaryBean extends MBaseBean {

    private long followCount;
    private long feedCount;
    private long recommendCount;
    private long unRecommendCount;
    /**
     * Stored as given. This class never derives it from recommendCount and unRecommendCount, so a
     * caller that changes one count must also update the rate if the two are to agree.
     */
    private double recommendRate;
    private long votes;

    /**
     * Each Desc string is separate from its number. Setting followCount leaves followCountDesc
     * untouched, so the display text and the value drift apart unless both setters are called.
     */
    private String followCountDesc;
    private String feedCountDesc;
    private String recommendCountDesc;
    private String unRecommendCountDesc;
    private String recommendRateDesc;
    private String votesDesc;

    private boolean followStatus;
    /**
     * A plain int with no named values and no range check in this class; any value passed to
     * setRecommendStatus is kept.
     */
    private int recommendStatus;

    @Override
    public String toString() {
        // Prints every number and every Desc string; a null Desc shows as followCountDesc='null',
        // with the word null inside the quotes.
        return "FeedSummaryBean{" +
                "followCount=" + followCount +
                ", feedCount=" + feedCount +
                ", recommendCount=" + recommendCount +
                ", unRecommendCount=" + unRecommendCount +
                ", recommendRate=" + recommendRate +
                ", votes=" + votes +
                ", followCountDesc='" + followCountDesc + '\'' +
                ", feedCountDesc='" + feedCountDesc + '\'' +
                ", recommendCountDesc='" + recommendCountDesc + '\'' +
                ", unRecommendCountDesc='" + unRecommendCountDesc + '\'' +
                ", recommendRateDesc='" + recommendRateDesc + '\'' +
                ", votesDesc='" + votesDesc + '\'' +
                ", followStatus=" + followStatus +
                ", recommendStatus=" + recommendStatus +
                '}';
    }

    public long getFollowCount() {
        return followCount;
    }

    public void setFollowCount(long followCount) {
        this.followCount = followCount;
    }

    public long getFeedCount() {
        return feedCount;
    }

    public void setFeedCount(long feedCount) {
        this.feedCount = feedCount;
    }

    public long getRecommendCount() {
        return recommendCount;
    }

    public void setRecommendCount(long recommendCount) {
        this.recommendCount = recommendCount;
    }

    public long getUnRecommendCount() {
        return unRecommendCount;
    }

    public void setUnRecommendCount(long unRecommendCount) {
        this.unRecommendCount = unRecommendCount;
    }

    public double getRecommendRate() {
        return recommendRate;
    }

    public void setRecommendRate(double recommendRate) {
        this.recommendRate = recommendRate;
    }

    /**
     * votes and votesDesc are independent of each other and of the recommend counts; nothing here
     * checks that they agree.
     */
    public long getVotes() {
        return votes;
    }

    public void setVotes(long votes) {
        this.votes = votes;
    }

    public String getFollowCountDesc() {
        return followCountDesc;
    }

    public void setFollowCountDesc(String followCountDesc) {
        this.followCountDesc = followCountDesc;
    }

    public String getFeedCountDesc() {
        return feedCountDesc;
    }

    public void setFeedCountDesc(String feedCountDesc) {
        this.feedCountDesc = feedCountDesc;
    }

    public String getRecommendCountDesc() {
        return recommendCountDesc;
    }

    public void setRecommendCountDesc(String recommendCountDesc) {
        this.recommendCountDesc = recommendCountDesc;
    }

    public String getUnRecommendCountDesc() {
        return unRecommendCountDesc;
    }

    public void setUnRecommendCountDesc(String unRecommendCountDesc) {
        this.unRecommendCountDesc = unRecommendCountDesc;
    }

    public String getRecommendRateDesc() {
        return recommendRateDesc;
    }

    public void setRecommendRateDesc(String recommendRateDesc) {
        this.recommendRateDesc = recommendRateDesc;
    }

    public String getVotesDesc() {
        return votesDesc;
    }

    public void setVotesDesc(String votesDesc) {
        this.votesDesc = votesDesc;
    }

    public boolean isFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(boolean followStatus) {
        this.followStatus = followStatus;
    }

    public int getRecommendStatus() {
        return recommendStatus;
    }

    public void setRecommendStatus(int recommendStatus) {
        this.recommendStatus = recommendStatus;
    }
}
