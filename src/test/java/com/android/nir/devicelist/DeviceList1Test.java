/*
 * Tests the device list screen from discovery to the lamp's own screens. setUp installs the app,
 * prepares a bonded lamp and a shadow A2DP proxy, builds the list and broadcasts a discovery so
 * the lamp appears as row 0. The tests then tap that row with or without the lamp's A2DP
 * connected, check the bytes sent on the serial link and the lamp's replies, and check that a
 * refused connect ends the wait and still lets a second tap connect.
 */
package com.android.nir.devicelist;

import static com.android.nir.bluetooth.ShadowSppDevice.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.view.View;

import com.android.nir.Host;
import com.android.nir.RealTabActivity;
import com.android.nir.bluetooth.BluetoothChatService;
import com.android.nir.bluetooth.ShadowSppDevice;
import com.android.nir.deviceoption.FunLiveTabAc;
import com.android.nir.wsong.MyGlobal;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { ShadowSppDevice.class, RealTabActivity.class })
public class DeviceList1Test {
	MyGlobal app;
	BluetoothChatService service;
	DeviceList1 list;
	BluetoothDevice lamp;
	BluetoothA2dp a2dp;

	@Before
	public void setUp() throws Exception {
		app = (MyGlobal) Host.install();
		service = app.getBluetoothController();
		lamp = lamp("Bromen-C2");
		a2dp = Shadow.newInstanceOf(BluetoothA2dp.class);
		// The A2DP proxy is registered before the list is built; the lamp's A2DP state is set
		// later through this same shadow object.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setProfileProxy(BluetoothProfile.A2DP, a2dp);
		list = Robolectric.buildActivity(DeviceList1.class).setup().get();
		// A discovery with RSSI -50; the wait that follows lasts until the list shows the lamp as
		// its one row.
		app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, lamp)
				.putExtra(BluetoothDevice.EXTRA_RSSI, (short) -50));
		until(() -> list.deviceListView.getCount() == 1);
	}

	/** With Bluetooth off, opening the list asks once to turn it on. */
	@Test
	public void bluetoothOffAsksOnceToEnable() {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
		DeviceList1 off = Robolectric.buildActivity(DeviceList1.class).setup().get();
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(off).getNextStartedActivityForResult().intent.getAction());
		// A second null shows that only one enable request was made.
		assertNull(shadowOf(off).getNextStartedActivityForResult());
	}

	private void tapWithA2dpUp() {
		// The lamp's A2DP is marked connected before the tap, the state under which the tap leads
		// straight to a serial connection.
		shadowOf(a2dp).addDevice(lamp, BluetoothProfile.STATE_CONNECTED);
		list.deviceListView.performItemClick(null, 0, 0);
	}

	private void tapAndConnect() throws Exception {
		tapWithA2dpUp();
		until(service::isConnected);
	}

	private Intent nextScreen() throws Exception {
		// Waits until a start is recorded, then consumes it, so successive calls return successive
		// screens.
		until(() -> shadowOf(app).peekNextStartedActivity() != null);
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void foundLampTappedConnectsAndAsksItsType() throws Exception {
		tapAndConnect();
		// The first four bytes on a new link are a type query.
		assertArrayEquals(bytes(0xCC, 0x72, 0, 0), sent(4));
	}

	@Test
	public void typeReplyOpensTheLampTabs() throws Exception {
		tapAndConnect();
		reply(0x72, 2);
		assertEquals(FunLiveTabAc.class.getName(), nextScreen().getComponent().getClassName());
		// A second type reply opens the tabs again; that intent decides the opening tab and stores
		// the reported type 5.
		reply(0x72, 5);
		FunLiveTabAc tabs = Robolectric.buildActivity(FunLiveTabAc.class, nextScreen()).setup().get();
		assertEquals("control", tabs.getTabHost().getCurrentTabTag());
		assertEquals(5, app.getDeviceType());
	}

	@Test
	public void lampWithoutA2dpConnectsOnceItsA2dpComesUp() throws Exception {
		// Tapping while A2DP is down must not connect yet; the connect waits for the state-change
		// broadcast below.
		list.deviceListView.performItemClick(null, 0, 0);
		shadowOf(a2dp).addDevice(lamp, BluetoothProfile.STATE_CONNECTED);
		app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, lamp));
		until(service::isConnected);
	}

	@Test
	public void failedConnectEndsTheWaitAndATapConnectsAgain() throws Exception {
		// Only the next socket's connect fails; refuse is cleared as that socket is made.
		refuse = new IOException("out of range");
		tapWithA2dpUp();
		until(() -> list.progressBar.getVisibility() == View.GONE);
		assertFalse(service.isConnected());
		// The retry gets a fresh socket, so the second tap must reach a working link.
		tapAndConnect();
	}
}
