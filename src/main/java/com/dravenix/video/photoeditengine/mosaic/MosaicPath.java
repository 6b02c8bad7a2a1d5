/*
 * Holds one brush stroke for mosaic drawing: its path and width.
 */
package com.dravenix.video.photoeditengine.mosaic;

import android.graphics.Path;

public class MosaicPath {
    public Path drawPath;// 画笔轨迹
    public int paintWidth;// 画笔宽度
}
