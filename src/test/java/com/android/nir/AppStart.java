/*
 * Runs the app's start-up under Robolectric. launch finds and shows the launcher activity, and
 * follow idles the looper and shows whichever activity was started next. show and print build each
 * activity and dump its visible text. The test chains these steps, tapping through the guide pager
 * when one appears, until no further screen opens.
 */
package com.android.nir;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.nir.bromen.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does: the manifest's MAIN/LAUNCHER activity with the real MyGlobal,
 * then lets the main looper run and follows each screen the app opens by itself, printing its
 * visible texts. Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	/** Starts the launcher activity that the manifest names. */
	public static Activity launch() throws Exception {
		// Host.install runs first so that the package info carries a signature before any activity
		// reads it.
		Host.install();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// get(0) throws when the manifest has no launcher activity for this package.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(main, 0).get(0);
		main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		return show(main);
	}

	/** Runs the main looper for a while, then opens the next screen the app started, or null. */
	public static Activity follow() throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity();
		// An intent without a component, such as one resolved by action alone, is only printed and
		// ends the walk.
		if (next != null && next.getComponent() == null)
			System.out.println("-> " + next.getAction());
		return next == null || next.getComponent() == null ? null : show(next);
	}

	@SuppressWarnings("unchecked")
	static Activity show(Intent intent) throws Exception {
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
		System.out.println("== " + cls.getSimpleName());
		print(activity.getWindow().getDecorView());
		return activity;
	}

	static void print(View view) {
		// A hidden view hides its whole subtree, so the recursion stops there.
		if (!view.isShown())
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("   " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}

	@Test
	public void start() throws Exception {
		Activity screen = launch();
		while ((screen = follow()) != null) {
			ViewPager pager = (ViewPager) screen.findViewById(R.id.com_android_nir_guide_content);
			if (pager != null) {
				// Jumps to the pager's last page and then clicks the guide button; any screen that
				// the click starts is picked up by the next follow.
				pager.setCurrentItem(pager.getAdapter().getCount() - 1);
				View start = screen.findViewById(R.id.com_android_nir_guide_btn);
				System.out.println("-- tapping: " + ((TextView) start).getText());
				start.performClick();
			}
		}
	}
}
