// Replacement for the playerbase library: a decoder the player can use: its name and the class that implements it (a BaseDecoder with a (Context) constructor).
package com.kk.taurus.playerbase.setting;

public class DecoderTypeEntity {
    private final String tag;
    private final String classPath;

    public DecoderTypeEntity(String tag, String classPath) {
        this.tag = tag;
        this.classPath = classPath;
    }

    public String getTag() {
        return tag;
    }

    public String getClassPath() {
        return classPath;
    }
}
