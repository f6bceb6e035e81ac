/*
 * Checks the launch order: on a first run StartActivity is launched and leads to DevicesListGuide,
 * and once the GuideStart preference is true the next screen is DeviceList1 instead.
 */
package com.android.nir.guide;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.android.nir.AppStart;
import com.android.nir.devicelist.DeviceList1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	@Test
	public void launcherShowsGuideOnFirstRunAndDeviceListAfter() throws Exception {
		assertEquals(StartActivity.class, AppStart.launch().getClass());
		assertEquals(DevicesListGuide.class, AppStart.follow().getClass());
		// commit() writes the flag at once, so the relaunch below reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences("Wsong", Context.MODE_PRIVATE).edit()
				.putBoolean("GuideStart", true).commit();
		AppStart.launch();
		assertEquals(DeviceList1.class, AppStart.follow().getClass());
	}
}
