package com.android.nir.lampsettins;

import static com.android.nir.bluetooth.ShadowSppDevice.*;
import static org.junit.Assert.*;

import android.content.Intent;

import com.android.nir.Host;
import com.android.nir.bluetooth.ShadowSppDevice;
import com.android.nir.bromen.R;
import com.android.nir.wsong.MyGlobal;
import com.android.nir.wsong.NirSlipButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSppDevice.class)
public class Settings1Test {

	@Test
	public void statusReplySetsSwitchesAndVersion() throws Exception {
		MyGlobal app = (MyGlobal) Host.install();
		app.setDeviceName("Bromen-C2");
		app.getBluetoothController().connect(lamp("Bromen-C2"));
		until(app.getBluetoothController()::isConnected);
		Settings1 settings = Robolectric.buildActivity(Settings1.class, new Intent(app, Settings1.class)).setup().get();
		assertArrayEquals(bytes(0xCC, 0x32, 0, 0), sent(4));
		reply(0x8A, 1, 0, 0, 0, 0, 2, 1, 3, 0x15, 0);
		until(() -> app.getFirmwareVersion() != null);
		assertEquals("02.01.03", app.getFirmwareVersion());
		assertEquals("02.01.03", app.getBluetoothController().readVersion());
		int[] rows = { R.id.com_android_settings1_move, R.id.com_android_settings1_close, R.id.com_android_settings1_notice };
		for (int i = 0; i < 3; i++)
			assertEquals(i != 1, ((NirSlipButton) settings.findViewById(rows[i])
					.findViewById(R.id.com_android_nir_settings_switch_slipbutton)).isChecked);
	}
}
