/*
 * Callback for an on/off change identified by an int index.
 */
package com.android.nir.wsong;

public interface IndexToggleListener {
    public void onIndexToggled(int index, boolean isOn);
}
