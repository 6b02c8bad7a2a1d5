/*
 * Stores SendStatus as its integer value and treats null in either direction as SEND_SUCC, so rows
 * with no status read as sent.
 */
package com.dravenix.im.converters;

import com.dravenix.im.ImConstants.SendStatus;

public class SendStatusConverter {
    public SendStatus fromInt(Integer key) {
        return key == null ? SendStatus.SEND_SUCC : SendStatus.fromValue(key);
    }

    public Integer toInt(SendStatus value) {
        return value == null ? SendStatus.SEND_SUCC.getValue() : value.getValue();
    }
}
