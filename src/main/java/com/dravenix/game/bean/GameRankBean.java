/*
 * Holds a season's rank data plus a list of per-rank entries, all in public fields with no
 * accessors or checks.
 */
package com.dravenix.game.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class GameRankBean extends MBaseBean {
    public int rankNum;
    public String seasonName;
    /**
     * Null until assigned, so callers must check it before iterating.
     */
    public List<UserRankBean> userRanks;

    public static class UserRankBean extends MBaseBean {
        public long rankId;
        public String rankName;
        public String winnerGold;
        public String coastGold;
        public String imgUrl;
        public int typeShow;
        public int isLock;
        public int rankStarNum;
        public int difficulty;
        public String titleName;
        public int haveStarNum;
    }
}
