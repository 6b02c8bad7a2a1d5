package com.dravenix.liveanswer.poster;

/**
 * Input for PosterTask: type 0 picks the invite template, and any other type picks the win
 * template.
 */
public class PosterInfo {
    public int type;//0是邀请好友 1是炫耀
    public String avatarUrl;
    public String nickname;//用户昵称
    public String content;
}
