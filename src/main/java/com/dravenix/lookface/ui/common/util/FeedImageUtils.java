/*
 * Two helpers for feed images. One sizes an item's image area from the screen width. The other
 * collects at most six cover URLs from a list that may hold items of any type.
 */
package com.dravenix.lookface.ui.common.util;

import android.text.TextUtils;

import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.ui.common.bean.FeedItemBean;

import java.util.ArrayList;
import java.util.List;

public class FeedImageUtils {
    /**
     * Starts from a square as wide as the screen. A video with both sides set keeps its ratio
     * inside that square: on a 1080 px screen, a 1920x1080 video gives height 1080*1080/1920 =
     * 607, while a portrait video shrinks the width instead. More than one picture shrinks the
     * square by gap on both sides; a single picture, or a video with a zero side, stays a
     * full-width square.
     */
    public static int[] getFeedImageSize(FeedItemBean item, int gap) {
        int screenWidth = MScreenUtils.getScreenWidth(App.getInstance());
        int width = screenWidth;
        int height = width;
        if (item.hasVideo()) {
            if (item.video.height != 0 && item.video.width != 0) {
                if (item.video.height < item.video.width) {
                    height = width * item.video.height / item.video.width;
                } else {
                    width = height * item.video.width / item.video.height;
                }
            }
        } else if (item.hasImgs() && item.feedImages.size() > 1) {
            width -= gap;
            height = width;
        }
        return new int[]{width, height};
    }

    // 最多取6张图片地址
    public static <T> List<String> getFeedImageUrls(List<T> itemList) {
        List<String> urls = null;
        if (!CollectionUtils.isEmpty(itemList)) {
            urls = new ArrayList<>();
            String url;
            int count = 0;
            // The loop stops after six non-empty URLs. Items that are not FeedItemBean, or that
            // yield no URL, are skipped without counting. Null or empty input returns null. Unlike
            // getFeedImgUrl, live is checked before video here.
            for (int i = 0; i < itemList.size() && count != 6; i++) {
                T o = itemList.get(i);
                url = null;
                if (o instanceof FeedItemBean) {
                    FeedItemBean item = (FeedItemBean) o;
                    if (item.hasLive()) {
                        url = item.live.image;
                    } else if (item.hasVideo()) {
                        url = item.video.image;
                    } else if (item.hasImgs()) {
                        url = item.feedImages.get(0);
                    }
                    if (!TextUtils.isEmpty(url)) {
                        count++;
                        urls.add(url);
                    }
                }
            }
        }
        return urls;
    }
}
