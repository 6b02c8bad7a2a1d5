/*
 * Base for the effect engines: each level setter returns -1 and the sticker and filter calls do
 * nothing unless a subclass overrides them.
 */
package com.dravenix.lookface.manager.engine;

abstract class EffectController {
    int setBlurLevel(float v) {
        return -1;
    }
    int setColorLevel(float v) {
        return -1;
    }
    int setEyeEnlargingLevel(float v) {
        return -1;
    }
    int setCheekThinningLevel(float v) {
        return -1;
    }

    void setSticker(String arg) {

    }

    void setFilter(int filter) {

    }

}
