/*
 * Checks the signing certificates of com.android.nir.bromen with the native chSg from the chsg
 * library, which is loaded when the class is first used. Each signature goes in as its character
 * string and 0 counts as a match; any other result shows a warning toast.
 */
package com.android.nir.wsong;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.widget.Toast;

import com.android.nir.bromen.R;

public class ChSg {

	static {
		System.loadLibrary("chsg");
	}

	public static boolean checkSignature(Context context) {
		boolean res = false;
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo("com.android.nir.bromen",
					PackageManager.GET_SIGNATURES);
			Signature[] s = pi.signatures;
			for (Signature ss : s) {
				char[] cs = ss.toChars();
				int ret = chSg(new String(cs));
				if (ret != 0) {
					res = false;
					Toast.makeText(context, R.string.warn_resign,
							Toast.LENGTH_LONG).show();
				} else {
					res = true;
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			// A missing package leaves res false.
			e.printStackTrace();
		}
		return res;

	}

	private static native int chSg(String soString);
}
