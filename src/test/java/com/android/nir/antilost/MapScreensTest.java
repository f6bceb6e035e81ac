/*
 * Tests the map screens built on MapView. MarkerActivity shows the tag's stored location, and
 * MultyLocationActivity follows LocationManager fixes and draws the tag. The Test screen toasts
 * network fixes and looks up the cell's city. Helpers read the map's centre through its
 * projection, tap that centre, and build fixes with rising timestamps.
 */
package com.android.nir.antilost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.view.MotionEvent;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.android.nir.bromen.R;
import com.android.nir.db.DeviceTableOption;
import com.android.nir.wsong.MyGlobal;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapScreensTest {
	private static final String MAC = "C8:FD:19:00:00:01";
	private MyGlobal app;

	/**
	 * Every test works on the tag at MAC, selected in MyGlobal before any screen is built.
	 */
	@Before
	public void selectTag() {
		app = (MyGlobal) RuntimeEnvironment.getApplication();
		app.setDeviceAddress(MAC);
	}

	/**
	 * Taps the middle of the map, where the tests keep the marker, and returns the text of the
	 * map's first child, or null when the map has no child after the tap.
	 */
	private static String tapCentre(MapView map) {
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			map.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, map.getWidth() / 2f, map.getHeight() / 2f, 0));
		// Two idle seconds let any work posted by the tap finish before the children are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return map.getChildCount() == 0 ? null : ((TextView) map.getChildAt(0)).getText().toString();
	}

	// The stored location is shown centred as a marker whose window gives the address, and it bounces back there when tapped; reset brings it back after clear.
	@Test
	public void markerShowsStoredLocationAndResetBringsItBack() {
		DeviceTableOption store = new DeviceTableOption(app);
		store.insertSensorInfo(MAC);
		store.updateLocation(MAC, 31.2304, 121.4737, "People's Square");
		MarkerActivity screen = Robolectric.buildActivity(MarkerActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		MapView map = screen.findViewById(R.id.map);
		// A tolerance of 1e-2 degrees, about a kilometre of latitude, absorbs rounding when the
		// centre pixel is projected.
		assertEquals(31.2304, centre(map).latitude, 1e-2);
		assertEquals(121.4737, centre(map).longitude, 1e-2);
		assertEquals("地址\nPeople's Square", tapCentre(map));
		// A second tap must give the same window, so the marker is back at the centre after its
		// bounce.
		assertEquals("地址\nPeople's Square", tapCentre(map));
		screen.findViewById(R.id.clearMap).performClick();
		// After clear, tapping the centre leaves the map with no child.
		assertNull(tapCentre(map));
		screen.findViewById(R.id.resetMap).performClick();
		assertEquals("地址\nPeople's Square", tapCentre(map));
	}

	/**
	 * A shared clock for fix: each call adds one minute, so no two fixes carry the same time.
	 */
	private long time;

	private Location fix(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		// For the first fix, the time becomes 60 000 ms and the elapsed realtime 60 000 000 000
		// ns, so both clocks stay in step.
		location.setTime(time += 60_000);
		location.setElapsedRealtimeNanos(time * 1_000_000);
		return location;
	}

	private static LatLng centre(MapView map) {
		// Maps the view's centre pixel back to a LatLng, so the assertions test what is on screen
		// rather than any stored value.
		return map.getMap().getProjection().fromScreenLocation(new Point(map.getWidth() / 2, map.getHeight() / 2));
	}

	// In follow mode a fix from Android's LocationManager centres the map; none while paused, again after resume.
	@Test
	public void locationFixReachesTheMapWhileShown() {
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		ActivityController<MultyLocationActivity> screen = Robolectric.buildActivity(MultyLocationActivity.class).setup();
		MapView map = screen.get().findViewById(R.id.map);
		// Turns on follow mode, which the centring checks below depend on.
		screen.get().findViewById(R.id.gps_follow_button).performClick();
		shadowOf(manager).simulateLocation(fix(31.2304, 121.4737));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(31.2304, centre(map).latitude, 1e-2);
		assertEquals(121.4737, centre(map).longitude, 1e-2);
		screen.pause();
		shadowOf(manager).simulateLocation(fix(39.9042, 116.4074));
		shadowOf(Looper.getMainLooper()).idle();
		// The fix sent while paused must leave the map where the first fix put it.
		assertEquals(31.2304, centre(map).latitude, 1e-2);
		screen.resume();
		// The same coordinates are sent again after resume, so the move shows that the listener is
		// active again rather than late delivery of the paused fix.
		shadowOf(manager).simulateLocation(fix(39.9042, 116.4074));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(39.9042, centre(map).latitude, 1e-2);
	}

	// The Test screen shows each network fix in a toast while it is open, and none after it closes.
	@Test
	public void testScreenToastsEachFix() {
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// The network provider is enabled first so that the Test screen can listen on it.
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		ActivityController<com.android.nir.antilost.Test> screen = Robolectric.buildActivity(com.android.nir.antilost.Test.class).setup();
		shadowOf(manager).simulateLocation(LocationManager.NETWORK_PROVIDER, fix(31.2304, 121.4737));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("您当前的位置是:\n纬度:31.2304\n经度:121.4737\n", ShadowToast.getTextOfLatestToast());
		shadowOf(manager).simulateLocation(LocationManager.NETWORK_PROVIDER, fix(39.9042, 116.4074));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("您当前的位置是:\n纬度:39.9042\n经度:116.4074\n", ShadowToast.getTextOfLatestToast());
		screen.destroy();
		shadowOf(manager).simulateLocation(LocationManager.NETWORK_PROVIDER, fix(22.5431, 114.0579));
		shadowOf(Looper.getMainLooper()).idle();
		// Two toasts in all: the fix after destroy made none, so the screen's listener ends with
		// the screen.
		assertEquals(2, ShadowToast.shownToastCount());
	}

	// The phone's map marks the tag at its stored location.
	@Test
	public void phoneMapMarksTheStoredLocation() {
		DeviceTableOption store = new DeviceTableOption(app);
		store.insertSensorInfo(MAC);
		store.updateLocation(MAC, 39.9042, 116.4074, "Tiananmen");
		MapView map = Robolectric.buildActivity(MultyLocationActivity.class).setup().get().findViewById(R.id.map);
		// Draws into a bitmap of the map's own size so that the shadow canvas records the circles
		// drawn.
		Canvas canvas = new Canvas(Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888));
		map.draw(canvas);
		Point tag = map.getMap().getProjection().toScreenLocation(new LatLng(39.9042, 116.4074));
		// The first circle drawn is taken as the tag's marker; its centre must lie within one
		// pixel of the projected stored location.
		ShadowLegacyCanvas.CirclePaintHistoryEvent marker = ((ShadowLegacyCanvas) shadowOf(canvas)).getDrawnCircle(0);
		assertEquals(tag.x, marker.centerX, 1);
		assertEquals(tag.y, marker.centerY, 1);
	}

	// On a GSM cell the lookup finds no CDMA location and gives no city.
	@Test
	public void cellLookupOnAGsmCellGivesNoCity() {
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCellLocation(new GsmCellLocation());
		// get without setup returns the activity before onCreate, so lookupCity runs with no
		// screen state; with no CDMA location, it must return the empty string.
		assertEquals("", Robolectric.buildActivity(com.android.nir.antilost.Test.class).get().lookupCity());
	}
}
