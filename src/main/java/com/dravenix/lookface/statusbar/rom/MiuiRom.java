/*
 * ROM type for MIUI; getName always returns the fixed text "miui".
 */
package com.dravenix.lookface.statusbar.rom;

/**
 * Function : 小米 rom
 */

public class MiuiRom implements RomType {
    @Override
    public String getName() {
        return "miui";
    }
}
