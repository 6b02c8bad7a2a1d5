/*
 * Marker type for message bodies; it extends Serializable and adds no methods.
 */
package com.dravenix.im.models;

import java.io.Serializable;

public interface IMMessageBody extends Serializable {
}
