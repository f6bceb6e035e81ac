/*
 * Tests two picker screens over a live serial link to the lamp: the alarm editor's time wheels,
 * and the custom colour picker. A connection is made before each test and stopped after it. The
 * wheel test works out the new time from the label's starting value and checks the packed-decimal
 * frame that Save sends. The colour tests touch the picker's left edge, then check the frame sent
 * and what Save or Back leaves in the "Wsong" preferences.
 */
package com.android.nir.deviceoption;

import static com.android.nir.bluetooth.ShadowSppDevice.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.nir.bluetooth.BluetoothChatService;
import com.android.nir.bluetooth.ShadowSppDevice;
import com.android.nir.bromen.R;
import com.android.nir.wsong.MyGlobal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSppDevice.class)
public class LampPickersTest {
	private BluetoothChatService link;

	@Before
	public void connectLamp() throws Exception {
		link = ((MyGlobal) RuntimeEnvironment.getApplication()).getBluetoothController();
		link.connect(lamp("Bromen-C2"));
		until(link::isConnected);
	}

	@After
	public void disconnect() {
		// Stopping the link after each test means the next test's connect starts from a closed
		// connection.
		link.stop();
	}

	private static void touch(View view, float x, float y, int... actions) {
		// Every action is delivered at the same point, so a down and up make a tap there.
		for (int action : actions)
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private static byte bcd(int value) {
		// Packs two decimal digits into one byte, e.g. 45 becomes 4<<4 | 5 = 0x45.
		return (byte) (value / 10 << 4 | value % 10);
	}

	// Dragging the hour wheel and tapping the minute wheel set the time that Save sends.
	@Test
	public void wheelsSetTheAlarmTimeThatSaveSends() throws Exception {
		// PARAM "3" is the alarm index, and it comes back as the third byte of the saved frame.
		AlarmEdit edit = Robolectric.buildActivity(AlarmEdit.class, new Intent().putExtra("PARAM", "3")).setup().get();
		TextView label = edit.findViewById(R.id.com_android_alarmedit_time);
		String[] start = label.getText().toString().split(":");
		View hours = edit.findViewById(R.id.com_android_alarmedit_hour);
		View mins = edit.findViewById(R.id.com_android_alarmedit_mins);
		// Treats each wheel as three visible rows of equal height.
		float row = hours.getHeight() / 3f;
		touch(hours, 10, row, MotionEvent.ACTION_DOWN);
		// Dragging down two rows moves the hour back by two, hence +22 mod 24.
		touch(hours, 10, row * 3, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP);
		// A tap in the top row moves the minute back by one, hence +59 mod 60; a start of 00:00
		// would end as 22:59.
		touch(mins, 10, row / 2, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
		int hour = (Integer.parseInt(start[0]) + 22) % 24, minute = (Integer.parseInt(start[1]) + 59) % 60;
		assertEquals(String.format("%02d:%02d", hour, minute), label.getText().toString());
		edit.findViewById(R.id.com_android_nir_title_right1).performClick();
		assertArrayEquals(new byte[] { (byte) 0xCC, 0x61, 3, bcd(hour), bcd(minute) }, sent());
	}

	/**
	 * Green and blue at a top of 50 and red at 0: the saved 0xFF00FFFF scaled the way the colour
	 * lamp frames are.
	 */
	private static final byte[] CYAN = { (byte) 0xCC, 0x20, 14, 0, 50, 50, 0 };

	private CustomColor openAndPickCyan() throws Exception {
		CustomColor screen = Robolectric.buildActivity(CustomColor.class).setup().get();
		// Discards the frame sent as the screen opens, so the next read holds only the picked
		// colour.
		sent();
		View picker = screen.findViewById(R.id.com_android_nir_custom_color_picker);
		float radius = Math.min(picker.getWidth(), picker.getHeight()) / 2f;
		// Touches the left edge of the picker's circle, level with its centre, the point these
		// tests expect to be cyan.
		touch(picker, picker.getWidth() / 2f - radius, picker.getHeight() / 2f, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
		return screen;
	}

	// A touch on the picker sends the colour under it; Save keeps it, so the screen sends it again when reopened.
	@Test
	public void pickedColourIsSentAndSaveKeepsIt() throws Exception {
		CustomColor screen = openAndPickCyan();
		assertArrayEquals(CYAN, sent());
		screen.findViewById(R.id.com_android_nir_custom_color_save).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(0xFF00FFFF, screen.getSharedPreferences("Wsong", 0).getInt("CustomColor", 0));
		// A reopened screen sends the saved colour as it opens.
		Robolectric.buildActivity(CustomColor.class).setup();
		assertArrayEquals(CYAN, sent());
	}

	// Back keeps the saved colour and sends it to the lamp again in place of the picked one.
	@Test
	public void backRestoresTheSavedColour() throws Exception {
		// A saved red is stored first, so Back has a colour to restore.
		RuntimeEnvironment.getApplication().getSharedPreferences("Wsong", 0).edit().putInt("CustomColor", 0xFFFF0000).commit();
		CustomColor screen = openAndPickCyan();
		sent();
		screen.findViewById(R.id.com_android_nir_custom_color_back).performClick();
		assertTrue(screen.isFinishing());
		// Back sends the saved red, scaled to 50,0,0, and leaves the stored value unchanged.
		assertArrayEquals(new byte[] { (byte) 0xCC, 0x20, 14, 50, 0, 0, 0 }, sent());
		assertEquals(0xFFFF0000, screen.getSharedPreferences("Wsong", 0).getInt("CustomColor", 0));
	}
}
