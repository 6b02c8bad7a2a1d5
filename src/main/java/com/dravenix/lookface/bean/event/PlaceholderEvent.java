package com.dravenix.lookface.bean.event;

/**
 * Empty plain class; unlike most events here it has no base class.
 */
public class PlaceholderEvent {
}
