/*
 * Maps UserType to and from its getValue integer, reading and writing a null as NORMAL.
 */
package com.dravenix.im.converters;

import com.dravenix.im.ImConstants.UserType;

public class ChatLevelConverter {

    public UserType fromInt(Integer key) {
        return key == null ? UserType.NORMAL : UserType.fromValue(key);
    }

    public Integer toInt(UserType value) {
        return value == null ? UserType.NORMAL.getValue() : value.getValue();
    }

}
