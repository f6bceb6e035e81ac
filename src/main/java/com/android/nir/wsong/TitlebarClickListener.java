/*
 * Turns a click on one of the title bar's three views into onTitlebarClick with a type code: 0 for
 * the left text, 1 for the right text, 2 for the title. Clicks are dropped while no action
 * listener is set, and clicks from other view ids are ignored.
 */
package com.android.nir.wsong;

import android.view.View;

import com.android.nir.bromen.R;

class TitlebarClickListener implements View.OnClickListener {

    final NirTitlebar titlebar;

    TitlebarClickListener(NirTitlebar titlebar) {
        this.titlebar = titlebar;
    }

    @Override
    public void onClick(View v) {
        if (titlebar.actionListener != null) {
            switch (v.getId()) {
                case R.id.com_android_nir_title_left1:
                    titlebar.actionListener.onTitlebarClick(v, 0);
                    break;
                case R.id.com_android_nir_title_right1:
                    titlebar.actionListener.onTitlebarClick(v, 1);
                    break;
                case R.id.com_android_nir_title_textview1:
                    titlebar.actionListener.onTitlebarClick(v, 2);
                    break;
                default:
                    break;
            }
        }
    }

}
