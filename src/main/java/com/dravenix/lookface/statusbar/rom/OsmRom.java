/*
 * ROM type whose getName always returns the fixed text "os_m".
 */
package com.dravenix.lookface.statusbar.rom;

public class OsmRom implements RomType {
    @Override
    public String getName() {
        return "os_m";
    }
}
