package com.android.nir;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;

/** Robolectric's ShadowTabActivity hands out an empty TabHost; this keeps TabActivity's own. */
@Implements(TabActivity.class)
public class RealTabActivity extends ShadowActivityGroup {
}
