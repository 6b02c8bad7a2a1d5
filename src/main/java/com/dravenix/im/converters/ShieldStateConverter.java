/*
 * Stores AccountType as its integer value; a null column reads as NONE, while a null type is
 * written as the literal 1.
 */
package com.dravenix.im.converters;

import com.dravenix.im.ImConstants.AccountType;

public class ShieldStateConverter {

    public AccountType fromInt(Integer key) {
        return key == null ? AccountType.NONE : AccountType.fromValue(key);
    }

    public Integer toInt(AccountType value) {
        return value == null ? 1 : value.getValue();
    }
}
