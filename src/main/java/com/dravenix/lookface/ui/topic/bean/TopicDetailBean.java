/*
 * Data holder for a topic's detail header: id, image, title, introduction, follow and
 * participation counts (each as a number and as a display string), follow status, and discussion
 * image URLs. Only createDiscussImageUrls has behavior; it fills discussImageUrls from one of two
 * source lists.
 */
package com.dravenix.lookface.ui.topic.bean;

import com.dravenix.base.bean.MBaseBean;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.lookface.ui.common.util.FeedImageUtils;

import java.util.List;

/**
 * 话题详情
 */
public class TopicDetailBean extends MBaseBean {

    public long topicId;
    /**
     * 话题头像图片
     */
    public String topicImage;
    /**
     * 话题头像标题
     */
    public String topicTitle;
    /**
     * 话题简介
     */
    public String topicIntroduction;
    /**
     * 关注数量
     */
    public int followCount;
    /**
     * 关注数量
     */
    public String followCountStr;
    /**
     * 是否关注，true关注
     */
    public boolean followStatus;
    /**
     * 参与数量
     */
    public int discussCount;
    /**
     * 参与数量
     */
    public String discussCountStr;

    public List<String> discussImageUrls;

    /**
     * Uses images when CollectionUtils reports it non-empty, otherwise topicBAAs, so both branches
     * overwrite discussImageUrls with whatever FeedImageUtils.getFeedImageUrls returns.
     */
    public void createDiscussImageUrls(List<Object> images, List<Object> topicBAAs, int totalCount) {
        if (!CollectionUtils.isEmpty(images)) {
            discussImageUrls = FeedImageUtils.getFeedImageUrls(images);
        } else {
            discussImageUrls = FeedImageUtils.getFeedImageUrls(topicBAAs);
        }
    }

}
