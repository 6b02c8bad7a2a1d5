/*
 * Holds two public fields preset to a string and an int.
 */
package com.dravenix.base;

class A {
    public String kk = "kk";
    public int ss = 1001;
}
