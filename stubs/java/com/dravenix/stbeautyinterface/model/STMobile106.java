// Stand-in for the SenseTime STMobile SDK (native face detection, beautify, sticker and filter engine, licence-bound): one detected face with its 106 key points.
package com.dravenix.stbeautyinterface.model;

public class STMobile106 {
    public STRect rect = new STRect();
    public float score;
    public STPoint[] points_array = new STPoint[106];
    public int ID;
}
