/*
 * Names two URL schemes, each with scheme and prefix strings; PLDecoderPlayer passes HTTP's scheme
 * to VideoApi.getPlayUrl.
 */
package com.dravenix.player.bean;

public enum Protocol {
    /**
     * http
     */
    HTTP("http", "http"),
    /**
     * https
     */
    HTTPS("https", "https");

    String scheme;
    String prefix;

    Protocol(String scheme, String prefix) {
        this.scheme = scheme;
        this.prefix = prefix;
    }

    public String getScheme() {
        return scheme;
    }
}
