/*
 * Plain holder that pairs an int count with a text string; they default to 0 and null.
 */
package com.dravenix.lookface.bean.event;

public class StringIntEvent {
    public int count;
    public String text;
}
