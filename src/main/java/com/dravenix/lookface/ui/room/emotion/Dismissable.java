/*
 * Lets an emotion page close its host dialog without referencing EmotionDialog directly.
 */
package com.dravenix.lookface.ui.room.emotion;

interface Dismissable {

    void dismiss();
}
