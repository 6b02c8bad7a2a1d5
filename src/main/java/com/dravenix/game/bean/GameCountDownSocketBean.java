/*
 * Holds a countdown pushed over the socket for one room scene, in seconds, with plain accessors
 * and a readable toString.
 */
package com.dravenix.game.bean;

import com.dravenix.base.bean.MBaseBean;

import java.io.Serializable;

/**
 * @desc 倒计时socket信息
 */

public class GameCountDownSocketBean extends MBaseBean implements Serializable {

    private String roomId;
    private long sceneId; // 说明 1 准备 2 过渡 3 浏览 4 答题
    private int countDown; // 倒计时 单位秒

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

    public int getCountDown() {
        return countDown;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    /**
     * Prints all three fields with roomId quoted, for example GameCountDownSocketBean{roomId='r1',
     * sceneId=4, countDown=10}; a null roomId prints as 'null'.
     */
    @Override
    public String toString() {
        return "GameCountDownSocketBean{" +
                "roomId='" + roomId + '\'' +
                ", sceneId=" + sceneId +
                ", countDown=" + countDown +
                '}';
    }
}
