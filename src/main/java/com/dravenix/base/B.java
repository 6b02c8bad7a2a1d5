/*
 * Holds one public string field preset to a fixed value.
 */
package com.dravenix.base;

class B {
    public String qq = "qq";
}
