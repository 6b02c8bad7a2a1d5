/*
 * Plain holder of two strings, first and second, which are both null until assigned.
 */
package com.dravenix.lookface.bean.event;

public class StringPairEvent {
    public String first;
    public String second;
}
