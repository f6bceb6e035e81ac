/*
 * Tests the anti-lost tab screen against a real BluetoothLeService and the shadow Bluetooth stack.
 * setUp binds the service and fills MyGlobal as a list tap on a tag would. open builds AntiTabAc
 * and settles pending work, and loseTag drops the link and returns the alarm screen that was
 * started, if any. The tests cover the GATT link, characteristic discovery, the RSSI cutoff, the
 * WarnAc alarm and its ring, quiet and unwatched tags, and a device without an adapter.
 */
package com.android.nir.antilost;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.android.nir.RealTabActivity;
import com.android.nir.bluetooth.BluetoothLeService;
import static com.android.nir.bluetooth.BluetoothLeServiceTest.*;
import com.android.nir.bromen.R;
import com.android.nir.db.DeviceTableOption;
import com.android.nir.wsong.MyGlobal;

import java.time.Duration;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealTabActivity.class)
public class AntiTabAcTest {
	static final String MAC = "00:11:22:33:44:55", BELL = "content://media/internal/audio/media/7";
	MyGlobal app;
	BluetoothDevice device;
	DeviceTableOption store;

	@Before
	public void setUp() throws Exception {
		app = (MyGlobal) RuntimeEnvironment.getApplication();
		BluetoothLeService svc = Robolectric.buildService(BluetoothLeService.class).create().get();
		// bindService calls from the app now receive this service's binder, so the activity talks
		// to the same instance the test built.
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, BluetoothLeService.class), svc.onBind(new Intent()));
		device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC);
		store = new DeviceTableOption(app);
		// ShadowMediaPlayer plays only the sources it has MediaInfo for, so both the chosen bell
		// and the system default ringtone are registered before any WarnAc starts.
		ring(BELL);
		ring(Settings.System.DEFAULT_RINGTONE_URI.toString());
		// as DeviceListItemClickListener does for an N12_BLM row
		app.getDeviceList().add(MAC + "->0->Keys->1->0");
		app.setDeviceAddress(MAC);
		app.setDeviceName("Keys");
		app.setSelectedIndex(0);
	}

	void ring(String uri) {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(uri)),
				new ShadowMediaPlayer.MediaInfo());
	}

	/**
	 * A tag is watched only once it has a SensorInfo row; this also stores "Bell" with BELL as
	 * that tag's ring.
	 */
	void watch() {
		store.insertSensorInfo(MAC);
		store.updateRingInfo(MAC, "Bell", BELL);
	}

	AntiTabAc open() throws Exception {
		AntiTabAc tabs = Robolectric.buildActivity(AntiTabAc.class,
				new Intent(app, AntiTabAc.class).putExtra("PARAM", "")).setup().get();
		settle();
		return tabs;
	}

	/** The tag drops the link; returns the alarm screen the app started, or null. */
	Intent loseTag() throws Exception {
		open();
		// Connects the tag first so that there is a link to lose, then has its shadow GATT report
		// the disconnect.
		shadowOf(connectTag(MAC)).notifyDisconnection(MAC);
		settle();
		// getNextStartedActivity returns null when nothing was started, which the quiet and
		// unwatched tests rely on.
		return shadowOf(app).getNextStartedActivity();
	}

	WarnAc warn(Intent intent) {
		return Robolectric.buildActivity(WarnAc.class, intent).setup().get();
	}

	@Test // AntiTabAc binds the service, which opens a GATT to the tag
	public void openFromListConnectsTagByGatt() throws Exception {
		open();
		assertNotNull(app.getBluetoothService());
		assertEquals(1, shadowOf(device).getBluetoothGatts().size());
		assertNotNull(shadowOf(shadowOf(device).getBluetoothGatts().get(0)).getGattCallback());
	}

	@Test // service discovery hands 34e1/34e2 to MyGlobal
	public void discoveryHandsCharacteristicsToMyGlobal() throws Exception {
		open();
		connectTag(MAC);
		assertEquals(uuid("34e1"), app.getReadCharacteristic().getUuid());
		assertEquals(uuid("34e2"), app.getWriteCharacteristic().getUuid());
	}

	@Test // the periodic RSSI check cuts a tag beyond its stored distance
	public void rssiPastDistanceDisconnects() throws Exception {
		store.insertSensorInfo(MAC);
		store.updateWarnDistance(MAC, 60);
		open();
		BluetoothGatt gatt = connectTag(MAC);
		// With 60 stored as the distance, a reading of -75 must count as too far; three idle
		// seconds give the periodic check time to read it.
		shadowOf(gatt).setRssi(-75);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		settle();
		assertFalse(shadowOf(gatt).isConnected());
		assertTrue(shadowOf(gatt).isClosed());
	}

	@Test // loss opens WarnAc with the tag's name and ring; the tag's return closes it
	public void lossOpensWarnAcUntilTagReturns() throws Exception {
		watch();
		Intent intent = loseTag();
		assertEquals(WarnAc.class.getName(), intent.getComponent().getClassName());
		assertEquals(MAC, intent.getStringExtra("PARAM"));
		// WarnAc reads the lost tag's MAC back from PARAM, and the intent must also carry the
		// new-task flag.
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		WarnAc warn = warn(intent);
		assertEquals(app.getString(R.string.warn_des, "Keys"),
				((TextView) warn.findViewById(R.id.nir_anti_lost_warn_des)).getText().toString());
		assertTrue(warn.player.isPlaying());
		assertEquals(DataSource.toDataSource(app, Uri.parse(BELL)), shadowOf(warn.player).getDataSource());
		// Reconnecting the same tag must finish the open alarm.
		connectTag(MAC);
		assertTrue(warn.isFinishing());
	}

	@Test // the alarm's button stops the ring and closes it
	public void warnButtonStopsRingAndCloses() throws Exception {
		watch();
		WarnAc warn = warn(new Intent(app, WarnAc.class).putExtra("PARAM", MAC));
		assertTrue(warn.player.isPlaying());
		warn.findViewById(R.id.nir_anti_lost_warn_btn).performClick();
		assertFalse(warn.player.isPlaying());
		assertTrue(warn.isFinishing());
	}

	@Test // quiet mode silences the alarm but the phone's position is still stored
	public void quietTagRaisesNoAlarm() throws Exception {
		store.insertSensorInfo(MAC);
		// Quiet mode is the "Wsong" preference named "Quiet" followed by the MAC.
		app.getSharedPreferences("Wsong", 0).edit().putBoolean("Quiet" + MAC, true).commit();
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(31.5);
		here.setLongitude(121.25);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		// No alarm is started, yet the last GPS fix set above must still be stored for the tag, as
		// the queries below check.
		assertNull(loseTag());
		HashMap<String, Object> where = new HashMap<String, Object>();
		store.queryLocation(MAC, where);
		assertEquals(31.5, (Double) where.get("LocationLatitude"), 1e-9);
		assertEquals(121.25, (Double) where.get("LocationLongitude"), 1e-9);
	}

	@Test // a tag without a SensorInfo row is not watched
	public void unwatchedTagRaisesNoAlarm() throws Exception {
		assertNull(loseTag());
	}

	@Test // the alarm rings the lost tag's own ring, or the default one when none was chosen
	public void alarmRingsLostTagsRing() throws Exception {
		// This tag has a SensorInfo row but no ring, so WarnAc must fall back to the default
		// ringtone URI registered in setUp.
		String other = "00:11:22:33:44:66";
		watch();
		store.insertSensorInfo(other);
		WarnAc warn = warn(new Intent(app, WarnAc.class).putExtra("PARAM", other));
		assertTrue(warn.player.isPlaying());
		assertEquals(DataSource.toDataSource(app, Settings.System.DEFAULT_RINGTONE_URI),
				shadowOf(warn.player).getDataSource());
	}

	@Test // without a Bluetooth adapter AntiTabAc closes
	public void noAdapterClosesTabs() throws Exception {
		// Makes the default adapter report no Bluetooth support before AntiTabAc is built.
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		assertTrue(open().isFinishing());
	}
}
