/*
 * Tests the colour lamp control screen over a connected serial link. setUp names the device,
 * connects, opens ColorLamp1 and consumes its opening request. One test checks the colour frames
 * that the power switch, a scene and the brightness bar write; the other drops the link and checks
 * that the screen returns to the device list.
 */
package com.android.nir.deviceoption;

import static com.android.nir.bluetooth.ShadowSppDevice.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import com.android.nir.Host;
import com.android.nir.bluetooth.ShadowSppDevice;
import com.android.nir.bromen.R;
import com.android.nir.devicelist.DeviceList1;
import com.android.nir.wsong.MyGlobal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSppDevice.class)
public class ColorLamp1Test {
	MyGlobal app;
	ColorLamp1 control;

	@Before
	public void setUp() throws Exception {
		app = (MyGlobal) Host.install();
		BluetoothDevice lamp = lamp("Bromen-C2");
		app.setDeviceName("Bromen-C2");
		app.getBluetoothController().connect(lamp);
		until(app.getBluetoothController()::isConnected);
		control = Robolectric.buildActivity(ColorLamp1.class, new Intent(app, ColorLamp1.class)).setup().get();
		assertArrayEquals(bytes(0xCC, 0x32, 0, 0), sent(4));
	}

	@Test
	public void powerSceneAndBrightnessWriteColourFrames() throws Exception {
		View power = control.findViewById(R.id.com_android_colorlamp1_slip_light);
		// A press at x=1 and a release at x=1000 slide the power switch across to turn the lamp
		// on.
		power.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		power.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1000, 1, 0));
		assertArrayEquals(bytes(0xCC, 0x20, 14, 50, 50, 50, 0), sent());
		ListView scenes = control.findViewById(R.id.com_android_colorlamp1_scens_list);
		scenes.performItemClick(null, 3, 0);
		// Scene colours are scaled to a top of 50 by integer division: 61*50/255 = 11 and
		// 133*50/255 = 26.
		assertArrayEquals(bytes(0xCC, 0x20, 14, 61 * 50 / 255, 133 * 50 / 255, 50, 0), sent(7));
		scenes.performItemClick(null, 1, 0);
		// The frame for scene 1 is discarded so that only the brightness frame is compared next.
		sent();
		((SeekBar) control.findViewById(R.id.com_android_colorlamp1_brightness)).setProgress(40);
		// Progress 40 arrives as 20 in the last byte, with the colour bytes zero.
		assertArrayEquals(bytes(0xCC, 0x20, 1, 0, 0, 0, 20), sent());
	}

	@Test
	public void lostLinkReturnsToTheDeviceList() throws Exception {
		drop();
		until(control::isFinishing);
		// On a lost link the screen finishes with result code 4, points back to DeviceList1 and
		// clears the device name.
		assertEquals(4, shadowOf(control).getResultCode());
		assertEquals(DeviceList1.class.getName(), shadowOf(control).getResultIntent().getComponent().getClassName());
		assertNull(app.getDeviceName());
	}
}
