/*
 * Four orientations: the unrotated one and three quarter-turn steps.
 */
package com.dravenix.lookface.manager.beauty;

public enum  Rotation {

    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270;

}
