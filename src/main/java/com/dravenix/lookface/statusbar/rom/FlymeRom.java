/*
 * ROM type for Flyme; getName always returns the fixed text "flyme".
 */
package com.dravenix.lookface.statusbar.rom;

/**
 * Function : flyme Rom
 */

public class FlymeRom implements RomType {
    @Override
    public String getName() {
        return "flyme";
    }
}
