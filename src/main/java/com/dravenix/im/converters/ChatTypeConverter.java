/*
 * Maps ChatType to its getValue integer and back, with a null on either side taken as SingleChat.
 */
package com.dravenix.im.converters;

import com.dravenix.im.ImConstants.ChatType;

/**
 * The type Chat type converter.
 */
public class ChatTypeConverter {
    public ChatType fromInt(Integer key) {
        return key == null ? ChatType.SingleChat : ChatType.fromValue(key);
    }

    public Integer toInt(ChatType value) {
        return value == null ? ChatType.SingleChat.getValue() : value.getValue();
    }
}
