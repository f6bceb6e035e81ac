/*
 * Receives title bar clicks; type is 0 for left, 1 for right, 2 for the title.
 */
package com.android.nir.wsong;

import android.view.View;

/**
 * The interface for items on the titlebar that have been click
 *
 */
public interface TitlebarActionListener {
    public void onTitlebarClick(View view, int type);
}
