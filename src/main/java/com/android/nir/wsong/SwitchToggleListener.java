package com.android.nir.wsong;

import android.view.View;

/**
 * Callback receiving the toggled switch view and its new on/off state.
 */
public interface SwitchToggleListener {
    public void onSwitchToggled(View view, boolean isOn);
}
