/*
 * Holds one sticker from the list API, plus the client-side download state and local path.
 * Identity is stickId plus sign, which makes it the key of StickerDownloader's map. Two objects
 * for the same sticker version are equal whatever their state or path.
 */
package com.dravenix.lookface.ui.beautify.bean;

import com.dravenix.base.bean.MBaseBean;
import com.dravenix.lookface.util.CommonUtils;

public class StickerBean extends MBaseBean {

    public static final int DL_STATE_NONE = 0; // download state - none
    public static final int DL_STATE_ING = 1; // download state - ing
    public static final int DL_STATE_END = 2; // download state - end

    public int downloadState = DL_STATE_NONE;

    public String image;
    public String packageUrl;
    public long stickId;
    public String name;

    public String localPath;

    /**
     * The value the downloaded file's MD5 is checked against; it is also part of the cache file
     * name.
     */
    public String sign;

    @Override
    public int hashCode() {
        return CommonUtils.hashOf(stickId, sign);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof StickerBean) {
            StickerBean that = (StickerBean) o;
            if (that.stickId == this.stickId
                    && CommonUtils.isEqual(that.sign, this.sign)) {
                return true;
            }
        }

        return false;
    }
}
