/*
 * Combines List and Deque with Serializable and Cloneable, adding no methods.
 */
package com.dravenix.localplayer.collect;

import java.io.Serializable;
import java.util.Deque;
import java.util.List;

public interface BoundedList<T> extends Serializable, Cloneable, Deque<T>, List<T> {

}
