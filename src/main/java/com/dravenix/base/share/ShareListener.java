package com.dravenix.base.share;

import com.dravenix.base.error.MErrorModel;

/**
 * 分享回调
 */
public interface ShareListener {
    /**
     * 分享结果回调
     *
     * @param platform 平台类型
     * @param error    分享结果
     */
    void onShareResult(SharePlatform platform, MErrorModel error);
}
