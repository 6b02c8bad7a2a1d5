/*
 * Plain holder of the fields shared by the card-style message bodies: an icon, a name, a scheme
 * and a content scheme, a content image, an int related type and a follow string. It implements
 * IMMessageBody, has no logic, and the feed, game, live and movie comment bodies extend it.
 */
package com.dravenix.im.models;

public class IMFWBaseMessageBody implements IMMessageBody {
    private String icon;
    private String name;
    private String scheme;
    private String contentScheme;
    private String contentImg;
    /**
     * An int reads 0 until it is set, so a reader can't tell an unset related type from 0.
     */
    private int relatedType;
    private String follow;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getContentScheme() {
        return contentScheme;
    }

    public void setContentScheme(String contentScheme) {
        this.contentScheme = contentScheme;
    }

    public String getContentImg() {
        return contentImg;
    }

    public void setContentImg(String contentImg) {
        this.contentImg = contentImg;
    }

    public int getRelatedType() {
        return relatedType;
    }

    public void setRelatedType(int relatedType) {
        this.relatedType = relatedType;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }
}
