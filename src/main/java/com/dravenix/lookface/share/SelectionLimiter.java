/*
 * Lets a selection screen ask its host whether one more pick is allowed.
 */
package com.dravenix.lookface.share;

interface SelectionLimiter {

       boolean canSelectMore();
}
