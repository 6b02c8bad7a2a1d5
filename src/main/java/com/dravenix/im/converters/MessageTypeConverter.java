/*
 * Stores MessageType as its integer value and reads it back, with null becoming TXT in both
 * directions.
 */
package com.dravenix.im.converters;

import com.dravenix.im.ImConstants.MessageType;

public class MessageTypeConverter {
    public MessageType fromInt(Integer key) {
        return key == null ? MessageType.TXT : MessageType.fromValue(key);
    }

    public Integer toInt(MessageType value) {
        return value == null ? MessageType.TXT.getValue() : value.getValue();
    }
}
