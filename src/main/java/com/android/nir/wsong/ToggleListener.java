/*
 * Callback for a view's on/off change, forwarded by the adapter classes.
 */
package com.android.nir.wsong;

import android.view.View;

public interface ToggleListener {
    public void onItemToggled(View view, boolean isOn);
}
