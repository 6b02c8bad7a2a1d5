/*
 * Names a kind of ROM through the text that getName returns.
 */
package com.dravenix.lookface.statusbar.rom;

public interface RomType {
    String getName();
}
