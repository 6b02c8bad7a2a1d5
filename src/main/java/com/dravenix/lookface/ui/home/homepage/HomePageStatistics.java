package com.dravenix.lookface.ui.home.homepage;

/**
 * Statistics names of the home page: the module and the sub-page ("follow", "live", ...) the last event came from.
 */
public class HomePageStatistics {
    public static String MODULE_NAME = "home";
    public static String source = "";
}
