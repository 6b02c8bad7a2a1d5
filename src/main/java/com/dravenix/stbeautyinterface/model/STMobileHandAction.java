package com.dravenix.stbeautyinterface.model;

/**
 * 手势检测结果
 */
public class STMobileHandAction {
    /**
     * Plain public fields; the object references stay null until they are assigned.
     */
    public STRect handRect;//手部的人手检测矩形框
    public float handScore;//手部的人手检测得分
    public STPoint keyAction;//手势关键点坐标
    public int handAction;//手势的类型
    public float handActionScore;//手势得分
}
