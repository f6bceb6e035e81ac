/*
 * Tests the Bluetooth LE service under Robolectric, driving its GATT links through shadow GATT
 * objects that the helpers below make answer like a tag. setUp builds and initializes a fresh
 * service for each test. connectTag takes the newest GATT the service opened for an address, gives
 * it a service with one readable and one writable characteristic, and reports it connected. settle
 * then waits for the service's own threads to finish, so that assertions see the result of each
 * step.
 */
package com.android.nir.bluetooth;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Looper;

import com.android.nir.db.DeviceTableOption;

import java.time.Duration;
import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BluetoothLeServiceTest {
	/**
	 * Two tag addresses; the tests connect the same address more than once and two addresses side
	 * by side.
	 */
	static final String A = "00:11:22:33:44:55", B = "00:11:22:33:44:66";
	BluetoothLeService service;

	@Before
	public void setUp() {
		service = Robolectric.buildService(BluetoothLeService.class).create().get();
		assertTrue(service.initialize());
	}

	/**
	 * Expands a 16-bit short id onto the Bluetooth base UUID, e.g. "34e0" gives
	 * 000034e0-0000-1000-8000-00805f9b34fb.
	 */
	public static UUID uuid(String s) {
		return UUID.fromString("0000" + s + "-0000-1000-8000-00805f9b34fb");
	}

	/**
	 * Every GATT the service has opened for this address, oldest first, as the shadow device
	 * records them; tests count them to catch duplicate connections.
	 */
	static List<BluetoothGatt> gatts(String mac) {
		return shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)).getBluetoothGatts();
	}

	/** The tag answers its newest GATT: it connects and offers service 34e0. */
	public static BluetoothGatt connectTag(String mac) throws Exception {
		List<BluetoothGatt> gatts = gatts(mac);
		// Takes the last one, because after a reconnect only the newest GATT is the live link.
		BluetoothGatt gatt = gatts.get(gatts.size() - 1);
		BluetoothGattService s = new BluetoothGattService(uuid("34e0"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
		// Properties 2 and permissions 1 are the platform's read flags; 8 and 16 on 34e2 are the
		// write flags.
		s.addCharacteristic(new BluetoothGattCharacteristic(uuid("34e1"), 2, 1));
		s.addCharacteristic(new BluetoothGattCharacteristic(uuid("34e2"), 8, 16));
		shadowOf(gatt).addDiscoverableService(s);
		shadowOf(gatt).notifyConnection(mac);
		settle();
		return gatt;
	}

	/** Runs the main looper until the app's worker threads have ended (at most 5 s). */
	public static void settle() throws Exception {
		boolean busy = true;
		// At most 500 rounds; a round ends early once no app thread is alive.
		for (int i = 0; busy && i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			busy = false;
			// Only threads whose own class lies in the app's package are counted, so a plain
			// Thread running an app Runnable is never waited on.
			for (Thread t : Thread.getAllStackTraces().keySet())
				if (t.getClass().getName().startsWith("com.android.nir.")) {
					t.join(10);
					busy |= t.isAlive();
				}
		}
		// One more pass delivers messages posted by threads that ended during the last round.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static BluetoothGattCharacteristic characteristic(BluetoothGatt gatt, String uuid) {
		// Looks the characteristic up through service 34e0, so it works only on a GATT that
		// connectTag has set up.
		return gatt.getService(uuid("34e0")).getCharacteristic(uuid(uuid));
	}

	@Test // one GATT per tag; neither a repeated connect nor the periodic retry stacks a second
	public void noSecondGattForPendingTag() throws Exception {
		service.connect(A);
		service.connect(A);
		service.connect(B);
		// The second connect(A) must reuse the pending GATT, so each address ends up with exactly
		// one.
		assertEquals(1, gatts(A).size());
		assertEquals(1, gatts(B).size());
		shadowOf(connectTag(A)).notifyDisconnection(A);
		settle();
		// After the disconnect the service opens one new GATT for A, giving two.
		assertEquals(2, gatts(A).size());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
		// Nine more seconds of looper time must not add a third GATT for the tag that is already
		// reconnecting.
		assertEquals(2, gatts(A).size());
	}

	@Test // reads and writes go to the GATT of the tag owning the characteristic; replies are broadcast
	public void readsAndWritesReachOwningTag() throws Exception {
		service.connect(A);
		service.connect(B);
		BluetoothGatt a = connectTag(A), b = connectTag(B);
		BluetoothGattCharacteristic write = characteristic(b, "34e2");
		write.setValue(new byte[] { (byte) 0xAB, (byte) 0xA1 });
		service.writeCharacteristic(write);
		// Only b records the write, which shows the service picked the GATT from the
		// characteristic rather than from the last connected tag.
		assertArrayEquals(new byte[] { (byte) 0xAB, (byte) 0xA1 }, shadowOf(b).getLatestWrittenBytes());
		assertNull(shadowOf(a).getLatestWrittenBytes());
		BluetoothGattCharacteristic read = characteristic(a, "34e1");
		read.setValue(new byte[] { 0, 0, 0, 0, 0x66, 0x20, 0x01, 0x2C });
		service.readCharacteristic(read);
		List<Intent> sent = shadowOf(service.getApplication()).getBroadcastIntents();
		Intent data = sent.get(sent.size() - 1);
		assertEquals("com.example.bluetooth.le.ACTION_DATA_AVAILABLE", data.getAction());
		// The latest broadcast must carry exactly the bytes set on the characteristic before the
		// read.
		assertArrayEquals(read.getValue(), data.getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA"));
	}

	@Test // no stored distance means no limit, and an RSSI at the limit keeps the tag
	public void rssiWithinLimitKeepsTag() throws Exception {
		service.connect(A);
		BluetoothGatt gatt = connectTag(A);
		shadowOf(gatt).setRssi(-105);
		// With no distance stored, a weak RSSI of -105 over three seconds must leave the link up.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(shadowOf(gatt).isConnected());
		DeviceTableOption store = new DeviceTableOption(service);
		store.insertSensorInfo(A);
		// The device row is inserted first, then given a warn distance of 80.
		store.updateWarnDistance(A, 80);
		shadowOf(gatt).setRssi(-80);
		// An RSSI of -80 sits exactly at the limit, and the tag must still be connected five
		// seconds later.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(shadowOf(gatt).isConnected());
	}
}
