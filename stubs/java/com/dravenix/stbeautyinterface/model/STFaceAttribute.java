// Stand-in for the SenseTime STMobile SDK (native face detection, beautify, sticker and filter engine, licence-bound): face attributes of one face, and the expression score of the last one described.
package com.dravenix.stbeautyinterface.model;

public class STFaceAttribute {
    public static float score;
    public int attribute_count_ext;
    public String[] categories = new String[0];
    public String[] labels = new String[0];
    public float[] scores = new float[0];

    /** "category:label" pairs, comma separated; keeps the score of an "expression" category. */
    public static String getFaceAttributeString_ext(STFaceAttribute attribute) {
        StringBuilder text = new StringBuilder();
        int count = Math.min(attribute.attribute_count_ext, attribute.labels.length);
        for (int i = 0; i < count; i++) {
            if (text.length() > 0) {
                text.append(',');
            }
            text.append(attribute.categories[i]).append(':').append(attribute.labels[i]);
            if ("expression".equals(attribute.categories[i])) {
                score = attribute.scores[i] * 100f;
            }
        }
        return text.toString();
    }
}
