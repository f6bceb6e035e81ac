/*
 * Callback that receives a Direction together with an int position.
 */
package com.android.nir.wsong;

public interface DirectionListener {
    public void onDirectionChanged(Direction direction, int position);
}
