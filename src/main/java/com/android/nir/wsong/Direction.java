/*
 * Two horizontal directions, passed to DirectionListener with a position.
 */
package com.android.nir.wsong;

public enum Direction {
    RIGHT, LEFT
}
