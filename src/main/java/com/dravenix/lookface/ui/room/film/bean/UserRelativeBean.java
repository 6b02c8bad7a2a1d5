/*
 * Extends the user data with room number and type, isBlackUser, standPoint, liked, position and
 * image URLs; the block and like flags both use 1 for yes and 2 for no, and isBlackUser starts as
 * UNBLOCK.
 */
package com.dravenix.lookface.ui.room.film.bean;

import com.dravenix.lookface.ui.user.bean.UserBean;

import java.io.Serializable;
import java.util.List;

public class UserRelativeBean extends UserBean implements Serializable {
    public String roomNum;
    public int roomType;
    public int isBlackUser = UNBLOCK;
    public int standPoint;
    public int liked;
    public int position;
    public List<String> discussImageUrls;

    /*是否拉黑*/
    public static final int BLOCK = 1;
    public static final int UNBLOCK = 2;
    /*3一起看成员中的房间类型*/
    public static final int FILM_ROOM_TYPE = 1;
    /*话题点赞*/
    public static final int LIKED = 1;
    public static final int UNLIKE = 2;
}
