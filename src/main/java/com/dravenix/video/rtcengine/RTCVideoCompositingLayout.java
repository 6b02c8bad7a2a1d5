/*
 * Describes how several video streams are composited onto one canvas: a background color plus a
 * list of Region windows, each tied to a user ID with a position, size, stacking order, alpha and
 * render mode. Both classes use setters that return this, so a layout can be built in one chained
 * expression, and regions can then be added or removed by uid.
 */
package com.dravenix.video.rtcengine;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Description:视频合流样式
 */

public class RTCVideoCompositingLayout {
    /* 画布背景色
    */
   public String backgroundColor = "#DDDDDD";
    /* 每一个显示图层
     */
    public List<Region> regionsList;


    public RTCVideoCompositingLayout() {
        regionsList = new ArrayList<>();
    }

    /**
     * Calls the no-arg constructor first so regionsList is created before the color is replaced.
     */
    public RTCVideoCompositingLayout(String backgroundColor){
        this();
        this.backgroundColor = backgroundColor ;
    }

    public RTCVideoCompositingLayout setCanvas(String color) {
        this.backgroundColor = color;
        return this;
    }

    public RTCVideoCompositingLayout addWindow(Region region) {
        // regionsList is public and callers can set it to null, so it is recreated before the
        // region is added.
        if (regionsList == null) {
            regionsList = new ArrayList<>();
        }
        regionsList.add(region);
        return this;
    }

    /**
     * Removes every region whose uid matches, not just the first, and removes through the iterator
     * so the list can shrink during the loop without a ConcurrentModificationException.
     */
    public RTCVideoCompositingLayout removeWindowForUid(int uid) {
        for (Iterator iter = regionsList.iterator(); iter.hasNext(); ) {
            Region region =(Region) iter.next();
            if (region.uid == uid) iter.remove();
        }
        return this;
    }


    public static class Region {
        /**
         * 视频显示窗格的用户ID。
         */
        public int uid;

        /**
         * 窗格在画布 (canvas) 上的水平位置。
         */
        public double x;

        /**
         * 窗格在画布 (canvas) 上的垂直位置
         */
        public double y;

        /**
         * 窗格的宽度。
         */
        public double width ;

        /**
         * 窗格的高度。
         */
        public double height;

        /**
         * 窗格的 zOrder 值。
         */
        public int zOrder;

        /**
         * 渲染系数
         */
        public double alpha;

        /**
         * 渲染模式
         */
        public int renderMode;


        public Region uid(int uid) {
            this.uid = uid;
            return this;
        }

        public Region position(double x, double y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Region size(double width, double height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Region zOrder(int zOrder) {
            this.zOrder = zOrder;
            return this;
        }

        public Region alpha(double alpha) {
            this.alpha = alpha;
            return this;
        }

        public Region renderMode(int mode) {
            this.renderMode = mode;
            return this;
        }
    }
}
