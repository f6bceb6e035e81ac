/*
 * Adapts a ToggleListener event into onSwitchToggled on the settings switch's slipListener. It
 * passes the switch itself as the view, not the view that fired, and does nothing while no
 * listener is set.
 */
package com.android.nir.wsong;

import android.view.View;

class SettingsSwitchListener implements ToggleListener {

    final NirSettingsSwitch settingsSwitch;

    SettingsSwitchListener(NirSettingsSwitch settingsSwitch) {
        this.settingsSwitch = settingsSwitch;
    }

    @Override
    public void onItemToggled(View view, boolean isOn) {
        if (settingsSwitch.slipListener != null) {
            settingsSwitch.slipListener.onSwitchToggled(
                    settingsSwitch, isOn);
        }
    }

}
