package com.dravenix.player.bean;

/**
 * Source types of a recommended video, with the names reported to statistics.
 */
public enum VideoType {
    MOVIEVIDEO(1, "movieVideo"),
    SMAVIDEO(2, "smallVideo"),
    MEDIAVIDEO(3, "mediaVideo"),
    LIVE(4, "live");

    private final int id;
    private final String name;

    VideoType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
