/*
 * Stores RelationStatus as its integer value and reads it back, with a null on either side taken
 * as Stranger.
 */
package com.dravenix.im.converters;

import com.dravenix.im.ImConstants.RelationStatus;

public class UserRelationConverter {

    public RelationStatus fromInt(Integer key) {
        return key == null ? RelationStatus.Stranger : RelationStatus.fromValue(key);
    }

    public Integer toInt(RelationStatus value) {
        return value == null ? RelationStatus.Stranger.getValue() : value.getValue();
    }
}
