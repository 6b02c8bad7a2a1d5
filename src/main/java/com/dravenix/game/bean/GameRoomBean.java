/*
 * Carries the state of one game room: its players, the full question set, the question now shown,
 * and progress and countdown values. GameRoomBean owns a list of PlayersBean and a list of
 * AllQuestionBean, and each AllQuestionBean owns its QuestionsOptionBean choices, so the whole
 * tree is reached from the room. Every type here is a mutable bean whose getters and setters pass
 * references through with no copying or validation. All three nested classes implement
 * Serializable, which Java serialization needs so that the list elements and currentQuestion are
 * written along with the room.
 */
package com.dravenix.game.bean;

import com.dravenix.base.bean.MBaseBean;

import java.io.Serializable;
import java.util.List;

public class GameRoomBean extends MBaseBean implements Serializable {
    /**
     * The getter returns this same list reference, so a caller that adds or removes players
     * changes the room's state directly.
     */
    private List<PlayersBean> players;
    private String roomId;
    /**
     * countDown is a bare int that no method here decrements, so it changes only when its setter
     * is called.
     */
    private int countDown;
    /**
     * isDisconnect is an int rather than a boolean, so any value the filler puts in, including
     * ones other than 0 and 1, is kept as given.
     */
    private int isDisconnect;
    /**
     * sceneType and sceneId are set independently, and nothing here checks that they describe the
     * same scene.
     */
    private int sceneType;
    private long sceneId;
    /**
     * questionNumber, questionIndex and questionCount are Strings, so arithmetic such as comparing
     * the index with the count needs parsing. Nothing here checks that the index falls within the
     * count.
     */
    private String questionNumber;
    private String questionIndex;
    /**
     * Stays 0 until setWinPlayUserId is called. It is a long, the same type as PlayersBean.userId.
     */
    private long winPlayUserId;
    private String questionCount;
    private List<AllQuestionBean> allQuestions;
    /**
     * currentQuestion is a separate reference, not an index into allQuestions. The bean does not
     * check that it is one of that list's entries or that it agrees with questionIndex.
     */
    private AllQuestionBean currentQuestion;

    public String getQuestionIndex() {
        return questionIndex;
    }

    public void setQuestionIndex(String questionIndex) {
        this.questionIndex = questionIndex;
    }

    public String getQuestionNumber() {
        return questionNumber;
    }

    public void setQuestionNumber(String questionNumber) {
        this.questionNumber = questionNumber;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public long getSceneId() {
        return sceneId;
    }

    public void setSceneId(long sceneId) {
        this.sceneId = sceneId;
    }

    public int getSceneType() {
        return sceneType;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public int getCountDown() {
        return countDown;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    public String getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(String questionCount) {
        this.questionCount = questionCount;
    }

    public int getIsDisconnect() {
        return isDisconnect;
    }

    public void setIsDisconnect(int isDisconnect) {
        this.isDisconnect = isDisconnect;
    }

    /**
     * Like getPlayers, returns the stored list itself, so a null set here reaches callers as null.
     */
    public List<AllQuestionBean> getAllQuestions() {
        return allQuestions;
    }

    public void setAllQuestions(List<AllQuestionBean> allQuestions) {
        this.allQuestions = allQuestions;
    }

    public AllQuestionBean getCurrentQuestion() {
        return currentQuestion;
    }

    public void setCurrentQuestion(AllQuestionBean currentQuestion) {
        this.currentQuestion = currentQuestion;
    }

    public List<PlayersBean> getPlayers() {
        return players;
    }

    public void setPlayers(List<PlayersBean> players) {
        this.players = players;
    }

    public long getWinPlayUserId() {
        return winPlayUserId;
    }

    public void setWinPlayUserId(long winPlayUserId) {
        this.winPlayUserId = winPlayUserId;
    }

    /**
     * One question: its ids, title, source link, type and list of options. answerOptionNo is a
     * String, the same type as each option's optionNo.
     */
    public static class AllQuestionBean implements Serializable {
        private long categoryId;
        private long questionId;
        private String title;
        private String answerOptionNo;
        private String sourceUrl;
        /**
         * Options keep whatever order the list has, and the bean neither sorts them nor checks
         * that answerOptionNo names one of them.
         */
        private List<QuestionsOptionBean> questionItems;
        private int type;

        public long getQuestionId() {
            return questionId;
        }

        public void setQuestionId(long questionId) {
            this.questionId = questionId;
        }

        public long getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(long categoryId) {
            this.categoryId = categoryId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAnswerOptionNo() {
            return answerOptionNo;
        }

        public void setAnswerOptionNo(String answerOptionNo) {
            this.answerOptionNo = answerOptionNo;
        }

        public String getSourceUrl() {
            return sourceUrl;
        }

        public void setSourceUrl(String sourceUrl) {
            this.sourceUrl = sourceUrl;
        }

        public List<QuestionsOptionBean> getQuestionItems() {
            return questionItems;
        }

        public void setQuestionItems(List<QuestionsOptionBean> questionItems) {
            this.questionItems = questionItems;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * One choice of a question, pairing an option number with its item name, both as Strings.
         */
        public static class QuestionsOptionBean implements Serializable {
            private String optionNo;
            private String itemName;

            public String getOptionNo() {
                return optionNo;
            }

            public void setOptionNo(String optionNo) {
                this.optionNo = optionNo;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }
        }
    }

    /**
     * One player's data for this room. The type and theme fields sit alongside subject and
     * subjectId, and nothing here relates them.
     */
    public static class PlayersBean implements Serializable {
        private long userId;
        private String avatarUrl;
        private String nickName;
        private int sex;
        private String levelName;
        /**
         * empiricalScore, gameEmpirical, gameTotalScore and nextLevelExp are independent ints, and
         * the bean computes none of them from the others.
         */
        private int empiricalScore;
        private String subject;//所属主题
        private int subjectId;//所属主题Id
        private int gameTotalScore;
        private int nextLevelExp;
        private int userType;
        private int gameEmpirical;
        private String gameResult;
        /**
         * This type is a long while AllQuestionBean.type is an int, and the two are separate
         * fields with no link in this code.
         */
        private long type;
        private long themeId;
        private String themeName;

        public long getType() {
            return type;
        }

        public void setType(long type) {
            this.type = type;
        }

        public long getThemeId() {
            return themeId;
        }

        public void setThemeId(long themeId) {
            this.themeId = themeId;
        }

        public String getThemeName() {
            return themeName;
        }

        public void setThemeName(String themeName) {
            this.themeName = themeName;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getGameTotalScore() {
            return gameTotalScore;
        }

        public void setGameTotalScore(int gameTotalScore) {
            this.gameTotalScore = gameTotalScore;
        }

        public int getNextLevelExp() {
            return nextLevelExp;
        }

        public void setNextLevelExp(int nextLevelExp) {
            this.nextLevelExp = nextLevelExp;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public int getGameEmpirical() {
            return gameEmpirical;
        }

        public void setGameEmpirical(int gameEmpirical) {
            this.gameEmpirical = gameEmpirical;
        }

        public String getGameResult() {
            return gameResult;
        }

        public void setGameResult(String gameResult) {
            this.gameResult = gameResult;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public int getEmpiricalScore() {
            return empiricalScore;
        }

        public void setEmpiricalScore(int empiricalScore) {
            this.empiricalScore = empiricalScore;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public int getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(int subjectId) {
            this.subjectId = subjectId;
        }

        /**
         * Lists most fields but leaves out type, themeId and themeName, so those never appear in
         * logs built from it. Null Strings print as 'null'.
         */
        @Override
        public String toString() {
            return "PlayersBean{" +
                    "userId=" + userId +
                    ", avatarUrl='" + avatarUrl + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", sex=" + sex +
                    ", levelName='" + levelName + '\'' +
                    ", empiricalScore=" + empiricalScore +
                    ", subject='" + subject + '\'' +
                    ", subjectId=" + subjectId +
                    ", gameTotalScore=" + gameTotalScore +
                    ", nextLevelExp=" + nextLevelExp +
                    ", userType=" + userType +
                    ", gameEmpirical=" + gameEmpirical +
                    ", gameResult='" + gameResult + '\'' +
                    '}';
        }
    }
}
