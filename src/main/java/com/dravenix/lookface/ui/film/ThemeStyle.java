package com.dravenix.lookface.ui.film;

/**
 * Colour theme of the film detail screen and its tabs: light, or dark over the film's backdrop.
 */
public enum ThemeStyle {
    THEME_STYLE_LIGHT,
    THEME_STYLE_DARK
}
