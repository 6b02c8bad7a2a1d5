/*
 * Enumerates three playback sources, each storing a label equal to its constant name.
 */
package com.dravenix.localplayer;

public enum PlaySource {
    Market("Market"),
    Promote("Promote"),
    Program("Program");

    private String label;

    PlaySource(String label) {
        this.label = label;
    }
}
