/*
 * Stores PushPolicy as its integer value; a null column reads as OPEN, while a null policy is
 * written as the literal 0.
 */
package com.dravenix.im.converters;

import com.dravenix.im.ImConstants.PushPolicy;

public class OpenStateConverter {
    public PushPolicy fromInt(Integer key) {
        return key == null ? PushPolicy.OPEN : PushPolicy.fromValue(key);
    }

    public Integer toInt(PushPolicy value) {
        return value == null ? 0 : value.getValue();
    }
}
