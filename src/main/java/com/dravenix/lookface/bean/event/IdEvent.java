/*
 * Plain holder of a single long id, which does not extend a base class as most sibling events do.
 */
package com.dravenix.lookface.bean.event;

public class IdEvent {
    public long id;
}
