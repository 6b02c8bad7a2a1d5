package com.dravenix.video.rtcengine.recorder;

/**
 * Fixed-capacity FIFO shared by a producer and a consumer thread. add() on a full buffer and
 * remove() on an empty one throw IllegalStateException.
 */
public class RingBuffer<T> {
    private final Object[] items;
    private int head;
    private int count;

    public RingBuffer(int capacity) {
        items = new Object[capacity];
    }

    public synchronized void add(T item) {
        if (count == items.length) {
            throw new IllegalStateException("ring buffer full");
        }
        items[(head + count) % items.length] = item;
        count++;
    }

    @SuppressWarnings("unchecked")
    public synchronized T remove() {
        if (count == 0) {
            throw new IllegalStateException("ring buffer empty");
        }
        T item = (T) items[head];
        items[head] = null;
        head = (head + 1) % items.length;
        count--;
        return item;
    }

    public synchronized int size() {
        return count;
    }
}
