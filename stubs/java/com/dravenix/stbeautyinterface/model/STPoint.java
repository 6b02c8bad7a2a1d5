// Stand-in for the SenseTime STMobile SDK (native face detection, beautify, sticker and filter engine, licence-bound): a point.
package com.dravenix.stbeautyinterface.model;

public class STPoint {
    public float x;
    public float y;
}
