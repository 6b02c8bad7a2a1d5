/*
 * Exposes a single native toggle for video pre-processing.
 */
package com.dravenix.stbeautyinterface;

public class MtimeSTVideoPreProcessing {

    native public void enablePreProcessing(boolean enable);
}
