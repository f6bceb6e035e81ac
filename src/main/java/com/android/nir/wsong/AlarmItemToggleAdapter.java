/*
 * Relays a toggle on the AlarmItem to its slipListener as the item's position instead of the view;
 * nothing happens when no listener is set.
 */
package com.android.nir.wsong;

import android.view.View;

class AlarmItemToggleAdapter implements ToggleListener {

    final AlarmItem item;

    AlarmItemToggleAdapter(AlarmItem item) {
        this.item = item;
    }

    @Override
    public void onItemToggled(View view, boolean isOn) {
        if (item.slipListener != null) {
            item.slipListener.onIndexToggled(item.position, isOn);
        }
    }

}
