/*
 * A LinkedList that records a maximum size, Integer.MAX_VALUE unless one is given, and overrides
 * no LinkedList method.
 */
package com.dravenix.localplayer.collect;

import java.util.LinkedList;

public class BoundedLinkedList<T> extends LinkedList<T> implements BoundedList<T> {

    private int maxSize = Integer.MAX_VALUE;
    private final Object lock = new Object();

    public BoundedLinkedList() {
    }

    public BoundedLinkedList(int maxSize) {
        this.maxSize = maxSize;
    }
}
