// Stand-in for the SenseTime STMobile SDK (native face detection, beautify, sticker and filter engine, licence-bound): a rectangle.
package com.dravenix.stbeautyinterface.model;

public class STRect {
    public int left;
    public int top;
    public int right;
    public int bottom;
}
