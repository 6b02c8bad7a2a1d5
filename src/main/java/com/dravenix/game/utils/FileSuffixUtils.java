package com.dravenix.game.utils;

/**
 * File name suffix of a media url.
 */
public final class FileSuffixUtils {

    private FileSuffixUtils() {
    }

    /**
     * The suffix with its dot ("http://h/a/b.jpg?x=1" gives ".jpg"), or "" when the last path
     * segment has none.
     */
    public static String getSuffix(String url) {
        if (url == null) {
            return "";
        }
        int end = url.length();
        int query = url.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int hash = url.indexOf('#');
        if (hash >= 0 && hash < end) {
            end = hash;
        }
        String path = url.substring(0, end);
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        return dot > slash ? path.substring(dot) : "";
    }
}
