/*
 * Turns a numeric video type into its name by testing four VideoType constants in turn; the first
 * whose id matches wins, so duplicate ids resolve to the earlier constant.
 */
package com.dravenix.player.bean;

/**
 * 视频类型映射工具类
 */
public class VideoTypeMapper {
    
    /**
     * 根据视频类型ID获取类型名称
     * @param type 视频类型ID
     * @return 类型名称，若无法映射则返回电影视频类型
     */
    public static String getTypeName(int type) {
        if (type == VideoType.MOVIEVIDEO.getId()) return VideoType.MOVIEVIDEO.getName();
        if (type == VideoType.SMAVIDEO.getId()) return VideoType.SMAVIDEO.getName();
        if (type == VideoType.MEDIAVIDEO.getId()) return VideoType.MEDIAVIDEO.getName();
        if (type == VideoType.LIVE.getId()) return VideoType.LIVE.getName();
        // 默认返回电影视频类型
        return VideoType.MOVIEVIDEO.getName();
    }
}
