package com.android.nir.wsong;

import static com.android.nir.bluetooth.ShadowSppDevice.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.android.nir.Host;
import com.android.nir.bluetooth.BluetoothChatService;
import com.android.nir.bluetooth.ShadowSppDevice;
import com.android.nir.bromen.R;
import com.android.nir.deviceoption.AlarmEdit;
import com.android.nir.deviceoption.AlarmLamp;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** AlarmLamp's alarm list, filled by the lamp's 0x8B reply over the SPP link. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSppDevice.class)
public class SlideCutListViewTest {

	private MyGlobal app;
	private BluetoothChatService link;
	private SlideCutListView list;

	@Before
	public void setUp() throws Exception {
		app = (MyGlobal) Host.install();
		link = app.getBluetoothController();
		link.connect(lamp("Bromen-C2"));
		until(link::isConnected);
		AlarmLamp lamp = Robolectric.buildActivity(AlarmLamp.class, new Intent(app, AlarmLamp.class)).setup().get();
		list = (SlideCutListView) lamp.findViewById(R.id.com_android_alarmlamp_list);
		// Alarms 07:30 (on) and 12:00 (off), then the end mark.
		reply(0x8B, 0, 1, 0x07, 0x30, 0x12, 0, 0xFF);
		until(() -> list.getChildCount() == 2);
		sent();
	}

	@After
	public void tearDown() {
		link.stop();
	}

	private void drag(float x, float y, float dx, float dy) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 4; i++)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x + dx * i / 4, y + dy * i / 4, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private float rowY(int row) {
		View v = list.getChildAt(row);
		return v.getTop() + v.getHeight() / 2f;
	}

	/** Swiping row 1 away removes it and tells the lamp to delete slot 1. */
	@Test
	public void swipeDeletesSlot() throws Exception {
		drag(10, rowY(1), list.getWidth() / 2f, 0);
		assertArrayEquals(new byte[] { (byte) 0xCC, 0x65, 1, 0 }, sent());
		assertEquals(1, list.getAdapter().getCount());
	}

	/** A tap opens AlarmEdit, a short or mostly vertical drag removes nothing, and the row's switch still toggles. */
	@Test
	public void shortTouchesKeepRows() throws Exception {
		drag(10, rowY(1), 0, 0);
		Intent edit = shadowOf(app).getNextStartedActivity();
		assertEquals(AlarmEdit.class.getName(), edit.getComponent().getClassName());
		assertEquals("1", edit.getStringExtra("PARAM"));

		drag(10, rowY(1), list.getWidth() / 4f, 0);
		drag(10, rowY(0), list.getWidth() / 2f, list.getWidth());
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals(0, sent().length);
		assertEquals(0f, list.getChildAt(1).getTranslationX(), 0);

		View slip = list.getChildAt(1).findViewById(R.id.com_android_nir_settings_switch_slipbutton);
		Rect r = new Rect(0, 0, slip.getWidth(), slip.getHeight());
		list.offsetDescendantRectToMyCoords(slip, r);
		drag(r.right - 5, r.centerY(), 0, 0);
		assertArrayEquals(new byte[] { (byte) 0xCC, 0x63, 3, 0 }, sent());
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals(2, list.getAdapter().getCount());
	}
}
