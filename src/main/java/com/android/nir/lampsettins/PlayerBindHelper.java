/*
 * Binds and launches a music player for the app. startPlayer reads the package and class stored
 * under "Wsong" and falls back to checkPlayers when either is missing; the pick result goes back
 * to the calling activity. resolvePlayerClass and getPlayerName turn a package into the class and
 * label to launch.
 */
package com.android.nir.lampsettins;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Finds, picks and starts the music player bound in the "Wsong" prefs. A pick comes back to the
 * calling activity as request code 3 with the chosen component.
 */
public class PlayerBindHelper {

	/**
	 * Null until resolvePlayerClass finds a launcher activity; a later lookup that finds none
	 * leaves the previous label in place.
	 */
	private String playerName;

	/**
	 * Returns the launcher activity class of pkg, or null if it has none, and keeps the package
	 * label for getPlayerName.
	 */
	public String resolvePlayerClass(Context context, String pkg) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setPackage(pkg);
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
		if (list.isEmpty()) {
			return null;
		}
		// When a package has several launcher activities, only the first one returned is used.
		ResolveInfo info = list.get(0);
		playerName = info.activityInfo.applicationInfo.loadLabel(pm).toString();
		return info.activityInfo.name;
	}

	/**
	 * The label of the package last resolved.
	 */
	public String getPlayerName() {
		return playerName;
	}

	/**
	 * Lets the user pick an installed music player.
	 */
	public void checkPlayers(Activity activity) {
		Intent player = new Intent(Intent.ACTION_MAIN);
		player.addCategory(Intent.CATEGORY_APP_MUSIC);
		Intent pick = new Intent(Intent.ACTION_PICK_ACTIVITY);
		pick.putExtra(Intent.EXTRA_INTENT, player);
		activity.startActivityForResult(pick, 3);
	}

	/**
	 * Starts the bound player, or opens the pick when none is bound.
	 */
	public void startPlayer(Activity activity) {
		SharedPreferences sp = activity.getSharedPreferences("Wsong", Context.MODE_PRIVATE);
		String pkg = sp.getString("BindPlayerPackage", null);
		String cls = sp.getString("BindPlayerClass", null);
		if (pkg == null || cls == null) {
			checkPlayers(activity);
			return;
		}
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// The stored pair names the component directly, so a player that is uninstalled or renamed
		// makes startActivity throw ActivityNotFoundException rather than reopen the pick.
		intent.setClassName(pkg, cls);
		activity.startActivity(intent);
	}
}
