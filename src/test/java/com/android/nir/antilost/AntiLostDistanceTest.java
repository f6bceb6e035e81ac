/*
 * Checks that a stored warn distance survives a round trip through the anti-lost screen's seek
 * bar. A stored 50 must open at progress 40, and ending a touch without moving must write 50 back.
 * The conversions in both directions therefore have to stay inverse to each other.
 */
package com.android.nir.antilost;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.SeekBar;

import com.android.nir.bromen.R;
import com.android.nir.db.DeviceTableOption;
import com.android.nir.wsong.MyGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AntiLostDistanceTest {

	@Test
	public void storedDistanceOpensAtItsPositionAndIsSavedBackUnchanged() {
		String mac = "00:11:22:33:44:55";
		((MyGlobal) RuntimeEnvironment.getApplication()).setDeviceAddress(mac);
		DeviceTableOption store = new DeviceTableOption(RuntimeEnvironment.getApplication());
		store.insertSensorInfo(mac);
		store.updateWarnDistance(mac, 50);
		AntiLost lost = Robolectric.buildActivity(AntiLost.class).setup().get();
		SeekBar bar = (SeekBar) lost.findViewById(R.id.nir_anti_lost_seek_distence);
		assertEquals(40, bar.getProgress());
		// Calls the listener directly, so the progress does not change before the save.
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		assertEquals(50, store.queryWarnDistance(mac));
	}
}
