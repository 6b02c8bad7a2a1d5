/*
 * Serializable holder of the text, link, image and site fields for a share, where null in a field
 * means not set. equals and hashCode compare all seven fields by value and treat two nulls as
 * equal.
 */
package com.dravenix.base.share;

import java.io.Serializable;

public class ShareMessage implements Serializable {
    //	share.setTitle("") ->分享标题
    public String title;
    //	share.setTitleUrl("");  ->分享链接
    public String titleUrl;
    //	share.setText(""); ->分享内容
    public String content;
    //	share.setImageUrl(""); ->分享图片地址
    public String imageUrl;
    //	share.setImagePath("");
    public String imagePath;
    //	share.setSite(""); ->分享应用
    public String site;
    //	share.setSiteUrl("");  ->分享连接
    public String siteUrl;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ShareMessage that = (ShareMessage) o;

        // Each field is compared null-safely: null equals only null, otherwise String.equals
        // decides.
        if (title != null ? !title.equals(that.title) : that.title != null) {
            return false;
        }
        if (titleUrl != null ? !titleUrl.equals(that.titleUrl) : that.titleUrl != null) {
            return false;
        }
        if (content != null ? !content.equals(that.content) : that.content != null) {
            return false;
        }
        if (imageUrl != null ? !imageUrl.equals(that.imageUrl) : that.imageUrl != null) {
            return false;
        }
        if (imagePath != null ? !imagePath.equals(that.imagePath) : that.imagePath != null) {
            return false;
        }
        if (site != null ? !site.equals(that.site) : that.site != null) {
            return false;
        }
        // The last check is negated, so the method returns true only when siteUrl also matches.
        return !(siteUrl != null ? !siteUrl.equals(that.siteUrl) : that.siteUrl != null);

    }

    @Override
    public int hashCode() {

        // Uses a 31-multiplier hash over the same seven fields in the same order as equals, with
        // null contributing 0, so equal messages get equal hashes.
        int result = (title != null ? title.hashCode() : 0);
        result = 31 * result + (titleUrl != null ? titleUrl.hashCode() : 0);
        result = 31 * result + (content != null ? content.hashCode() : 0);
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + (imagePath != null ? imagePath.hashCode() : 0);
        result = 31 * result + (site != null ? site.hashCode() : 0);
        result = 31 * result + (siteUrl != null ? siteUrl.hashCode() : 0);
        return result;
    }

}
