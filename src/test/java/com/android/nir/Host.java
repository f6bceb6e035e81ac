/*
 * install edits the shadow package manager's own record for this package, so every later package
 * query in the same test sees the signatures; it returns the application for chaining.
 */
package com.android.nir;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;

import org.robolectric.RuntimeEnvironment;

/** What the device gives an installed app and Robolectric leaves out: a signing certificate. */
public class Host {

	public static Application install() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature(new byte[] { 0x30, 0x00 }) };
		return app;
	}
}
