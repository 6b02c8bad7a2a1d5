/*
 * Output of PosterTask: the poster file path, null when saving failed.
 */
package com.dravenix.liveanswer.poster;

/**
 * 生成海报结果
 */
public class PosterResult {
   public String imagePath;//海报图片路径
}
