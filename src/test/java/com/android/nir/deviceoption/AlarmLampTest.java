/*
 * Tests the alarm screens against a connected lamp. setUp connects the serial link, opens
 * AlarmLamp and checks that its opening request starts with 0xCC 0x60. One test feeds an alarm
 * reply and checks the rows it produces; the other edits an alarm in AlarmEdit, checks the frame
 * Save writes, and shows that the lamp's echo closes the editor.
 */
package com.android.nir.deviceoption;

import static com.android.nir.bluetooth.ShadowSppDevice.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.nir.Host;
import com.android.nir.bluetooth.ShadowSppDevice;
import com.android.nir.bromen.R;
import com.android.nir.wsong.MyGlobal;
import com.android.nir.wsong.NirSlipButton;

import antistatic.spinnerwheel.AbstractWheel;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSppDevice.class)
public class AlarmLampTest {
	MyGlobal app;
	AlarmLamp clock;

	@Before
	public void setUp() throws Exception {
		app = (MyGlobal) Host.install();
		BluetoothDevice lamp = lamp("Bromen-C2");
		app.getBluetoothController().connect(lamp);
		until(app.getBluetoothController()::isConnected);
		clock = Robolectric.buildActivity(AlarmLamp.class, new Intent(app, AlarmLamp.class)).setup().get();
		// Only the first two of the five request bytes are checked.
		assertArrayEquals(bytes(0xCC, 0x60), Arrays.copyOf(sent(5), 2));
	}

	@Test
	public void alarmReplyFillsTheList() throws Exception {
		// The times arrive in packed decimal form, 0x07 0x30 showing as "07:30"; bit 0 of 0b01 is
		// set, so only the first alarm's switch is on.
		reply(0x8B, 0, 0b01, 0x07, 0x30, 0x21, 0x15, 0xFF);
		ListView list = clock.findViewById(R.id.com_android_alarmlamp_list);
		until(() -> list.getCount() == 2);
		for (int i = 0; i < 2; i++) {
			View row = list.getAdapter().getView(i, null, list);
			// Rows are built straight from the adapter, so the text and switch are read without
			// laying out the list.
			assertEquals(i == 0 ? "07:30" : "21:15",
					((TextView) row.findViewById(R.id.com_android_nir_settings_switch_des)).getText().toString());
			assertEquals(i == 0, ((NirSlipButton) row.findViewById(R.id.com_android_nir_settings_switch_slipbutton)).isChecked);
		}
	}

	@Test
	public void alarmEditSaveWritesTheAlarm() throws Exception {
		clock.findViewById(R.id.com_android_alarmlamp_titlebar).findViewById(R.id.com_android_nir_title_right1).performClick();
		// The right title button opens the editor, and its recorded intent is used to build that
		// editor.
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(AlarmEdit.class.getName(), next.getComponent().getClassName());
		AlarmEdit edit = Robolectric.buildActivity(AlarmEdit.class, next).setup().get();
		((AbstractWheel) edit.findViewById(R.id.com_android_alarmedit_hour)).setCurrentItem(7);
		((AbstractWheel) edit.findViewById(R.id.com_android_alarmedit_mins)).setCurrentItem(45);
		edit.findViewById(R.id.com_android_alarmedit_titlebar).findViewById(R.id.com_android_nir_title_right1).performClick();
		// Hour 7 and minute 45 are sent as 0x07 and 0x45, the same packing as bcd in
		// LampPickersTest.
		assertArrayEquals(bytes(0xCC, 0x61, 0, 0x07, 0x45), sent());
		reply(0x8B, 0, 0b01, 0x07, 0x45, 0xFF);
		// The lamp's echo of the saved alarm is what makes the editor finish.
		until(edit::isFinishing);
	}
}
