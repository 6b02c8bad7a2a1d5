/*
 * Holds one quiz chat message. toMap turns it into a key-value map, and clear puts every field
 * back to its starting value so the object can be reused.
 */
package com.dravenix.liveanswer.bean;

import android.text.TextUtils;

import com.dravenix.base.bean.MBaseBean;

import java.util.HashMap;
import java.util.Map;

public class QaChatMsgBean extends MBaseBean{

    public String content;

    public String roomNum;
    public String messageId;

    /**
     * Starts at -1, and clear restores -1. toUserId, clientType and messageType likewise return to
     * 0, 1 and 0.
     */
    public long userId = -1L;
    public long toUserId = 0;
    public String userName;

    public int clientType = 1;

    public int messageType = 0;

    public Map<String, Object> toMap(){
        Map<String, Object> map = new HashMap<>();
        map.put("content", content);
        map.put("roomNum", roomNum);
        // messageId is left out of the map when it is null or empty. Every other key is always
        // present, even when its value is null.
        if(!TextUtils.isEmpty(messageId)){
            map.put("messageId", messageId);
        }
        map.put("userId", userId);
        map.put("toUserId", toUserId);
        map.put("userName", userName);
        map.put("clientType", clientType);
        map.put("messageType", messageType);

        return map;
    }

    // resets all fields to their initial values
    public void clear(){
        messageId = null;
        content = null;
        userName = null;
        roomNum = null;
        userId = -1L;
        toUserId = 0;
        clientType = 1;
        messageType = 0;
    }
}
