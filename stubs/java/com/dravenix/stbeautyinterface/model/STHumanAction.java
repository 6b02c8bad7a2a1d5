// Stand-in for the SenseTime STMobile SDK (native face detection, beautify, sticker and filter engine, licence-bound): the result of one detection.
package com.dravenix.stbeautyinterface.model;

public class STHumanAction {
    public STMobile106[] faces;
    public int faceCount;

    public STMobile106[] getMobileFaces() {
        if (faces == null || faceCount <= 0) {
            return null;
        }
        STMobile106[] result = new STMobile106[Math.min(faceCount, faces.length)];
        System.arraycopy(faces, 0, result, 0, result.length);
        return result;
    }
}
