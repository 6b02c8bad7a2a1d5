/*
 * Immutable width-height pair compared by value and printed as width "x" height, e.g. "640x480".
 */
package com.dravenix.lookface.util;

public final class Size {
    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (this == obj) return true;
        if (obj instanceof Size) {
            Size size = (Size) obj;
            return width == size.width && height == size.height;
        }
        return false;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }

    @Override
    public int hashCode() {
        // Width's 16-bit halves are swapped before the XOR with height, so Size(1, 2) hashes to
        // 65538 and Size(2, 1) to 131073.
        return ((width << 16) | (width >>> 16)) ^ height;
    }

}
