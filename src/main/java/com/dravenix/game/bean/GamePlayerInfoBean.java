/*
 * Holds one player's profile and game statistics as a plain mutable bean. Each private field has a
 * matching getter and setter that read or write it directly, with no validation, conversion or
 * cross-field checks. Nothing links related values, so totalGameCount, winCount and winningTimes
 * can disagree unless the code that fills the bean keeps them consistent. Unset numeric fields
 * read as 0 and unset String fields read as null, and toString gives a one-line dump for logging.
 */
package com.dravenix.game.bean;

import com.dravenix.base.bean.MBaseBean;

public class GamePlayerInfoBean extends MBaseBean {
    /**
     * userId and playersId are separate longs and no method derives one from the other, so each
     * must be set on its own.
     */
    private long userId;
    private long playersId;
    /**
     * Numeric fields start at 0, so getBestRanking returns 0 for a bean whose ranking was never
     * set, and a caller cannot tell that apart from a real value of 0.
     */
    private long bestRanking;
    private int winningTimes;
    private int winCount;
    private int totalGold;
    private int levelExperience;
    private int totalScore;
    private String levelName;
    private int totalBattleTime;
    private int totalGameCount;
    private String nickName;
    private String mobile;
    private int gender;
    private String signature;
    private int age;
    /**
     * The birthday is a String with no format enforced, unlike the numeric createTime, so parsing
     * it is left to whoever reads it.
     */
    private String brithdayTime;
    private String avatarUrl;
    /**
     * createTime is a raw long and the bean applies no unit or time zone, so the reader must know
     * how the filler encoded it.
     */
    private long createTime;
    private int totalExperience;
    private int userType;

    /**
     * likesCount, follwersCount and dynamicCount are Strings rather than ints, so comparing or
     * summing them needs parsing first, and Integer.parseInt would throw on a null or non-numeric
     * value.
     */
    private String likesCount;
    private String follwersCount;
    private String dynamicCount;

    /**
     * levelExperience and totalExperience are separate ints with no relation enforced here, so
     * setting one never updates the other.
     */
    public int getLevelExperience() {
        return levelExperience;
    }

    public void setLevelExperience(int levelExperience) {
        this.levelExperience = levelExperience;
    }

    public long getPlayersId() {
        return playersId;
    }

    public void setPlayersId(long playersId) {
        this.playersId = playersId;
    }

    public long getBestRanking() {
        return bestRanking;
    }

    public void setBestRanking(long bestRanking) {
        this.bestRanking = bestRanking;
    }

    public int getWinningTimes() {
        return winningTimes;
    }

    public void setWinningTimes(int winningTimes) {
        this.winningTimes = winningTimes;
    }

    public int getWinCount() {
        return winCount;
    }

    public void setWinCount(int winCount) {
        this.winCount = winCount;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public int getTotalBattleTime() {
        return totalBattleTime;
    }

    public void setTotalBattleTime(int totalBattleTime) {
        this.totalBattleTime = totalBattleTime;
    }

    public int getTotalGameCount() {
        return totalGameCount;
    }

    public void setTotalGameCount(int totalGameCount) {
        this.totalGameCount = totalGameCount;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getTotalGold() {
        return totalGold;
    }

    public void setTotalGold(int totalGold) {
        this.totalGold = totalGold;
    }

    public int getTotalExperience() {
        return totalExperience;
    }

    public void setTotalExperience(int totalExperience) {
        this.totalExperience = totalExperience;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getBrithdayTime() {
        return brithdayTime;
    }

    public void setBrithdayTime(String brithdayTime) {
        this.brithdayTime = brithdayTime;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(String likesCount) {
        this.likesCount = likesCount;
    }

    public String getFollwersCount() {
        return follwersCount;
    }

    public void setFollwersCount(String follwersCount) {
        this.follwersCount = follwersCount;
    }

    public String getDynamicCount() {
        return dynamicCount;
    }

    public void setDynamicCount(String dynamicCount) {
        this.dynamicCount = dynamicCount;
    }

    /**
     * Labels nickName as nickname and leaves levelExperience and avatarUrl out, so a log line
     * never shows those two. A null String field prints inside its quotes, for example
     * levelName='null'.
     */
    @Override
    public String toString() {
        return "GamePlayerInfoBean{" +
                "playersId=" + playersId +
                ", bestRanking=" + bestRanking +
                ", winningTimes=" + winningTimes +
                ", winCount=" + winCount +
                ", totalScore=" + totalScore +
                ", levelName='" + levelName + '\'' +
                ", totalBattleTime=" + totalBattleTime +
                ", totalGameCount=" + totalGameCount +
                ", userType=" + userType +
                ", userId=" + userId +
                ", totalGold=" + totalGold +
                ", totalExperience=" + totalExperience +
                ", createTime=" + createTime +
                ", nickname='" + nickName + '\'' +
                ", mobile='" + mobile + '\'' +
                ", gender=" + gender +
                ", signature='" + signature + '\'' +
                ", age=" + age +
                ", brithdayTime='" + brithdayTime + '\'' +
                ", likesCount='" + likesCount + '\'' +
                ", follwersCount='" + follwersCount + '\'' +
                ", dynamicCount='" + dynamicCount + '\'' +
                '}';
    }
}
