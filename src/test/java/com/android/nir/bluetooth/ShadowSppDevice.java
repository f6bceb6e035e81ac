/*
 * Shadows BluetoothDevice so that each RFCOMM socket the app opens is a shadow socket the test can
 * drive as the lamp. Every socket created is kept in a static list, and the helpers always use the
 * newest one: sent reads what the app wrote, reply feeds bytes back, and drop ends the stream so
 * the app's next read fails. refuse makes one connect fail, and lamp() resets this static state
 * and sets up a bonded device on an enabled adapter. until runs the main looper while app threads
 * work, polling the condition until it holds.
 */
package com.android.nir.bluetooth;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Looper;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;

/**
 * Robolectric leaves createInsecureRfcommSocketToServiceRecord unshadowed: this hands out shadow
 * sockets the test can reach. The lamp's side of the link is their input feeder and output sink.
 */
@Implements(BluetoothDevice.class)
public class ShadowSppDevice extends ShadowBluetoothDevice {
	/**
	 * A copy-on-write list, so the app can add sockets on its own threads while the test reads the
	 * list without extra locking.
	 */
	static final List<BluetoothSocket> sockets = new CopyOnWriteArrayList<>();
	/** When set, the next socket's connect() fails with it. */
	public static IOException refuse;

	@Implementation
	protected BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) throws IOException {
		BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
		// The refusal applies to one socket only: it is cleared here, so the app's next attempt
		// gets a working socket.
		if (refuse != null) {
			shadowOf(socket).setConnectException(refuse);
			socket.close();
			refuse = null;
		}
		sockets.add(socket);
		return socket;
	}

	/** A bonded lamp with this name, on an enabled adapter. */
	public static BluetoothDevice lamp(String name) {
		// The static list and refusal outlive a test, so each setup that calls lamp() starts
		// clean.
		sockets.clear();
		refuse = null;
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		BluetoothDevice lamp = adapter.getRemoteDevice("00:11:22:33:44:55");
		shadowOf(lamp).setName(name);
		shadowOf(lamp).setBondState(BluetoothDevice.BOND_BONDED);
		return lamp;
	}

	private static PipedInputStream sink() {
		// Always the newest socket, so after a reconnect the helpers talk to the live link rather
		// than an old one.
		return shadowOf(sockets.get(sockets.size() - 1)).getOutputStreamSink();
	}

	private static PipedOutputStream feeder() {
		return shadowOf(sockets.get(sockets.size() - 1)).getInputStreamFeeder();
	}

	/** All the app has written to the lamp since the last read. */
	public static byte[] sent() throws Exception {
		// Non-blocking: reads only what is already buffered, and returns an empty array when
		// nothing has been written.
		return sink().readNBytes(sink().available());
	}

	/** The next n bytes the app writes to the lamp. */
	public static byte[] sent(int n) throws Exception {
		// Waits for at least n bytes, then takes exactly n and leaves any extra for the next call.
		until(() -> sink().available() >= n);
		return sink().readNBytes(n);
	}

	/** A reply from the lamp. */
	public static void reply(int... values) throws Exception {
		feeder().write(bytes(values));
		feeder().flush();
	}

	/** The lamp goes away: its last byte comes from a thread that has ended, so the next read fails. */
	public static void drop() throws Exception {
		// A piped stream remembers its writer thread; once that thread has ended and the buffer is
		// empty, the app's next read throws instead of blocking.
		Thread last = new Thread(() -> {
			try {
				feeder().write(0);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		});
		last.start();
		// join makes sure the writer has ended before the app can drain the last byte.
		last.join();
		feeder().flush();
	}

	/** Runs the main looper until the condition holds (5 s at most). */
	public static void until(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 5000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			// The short sleep gives app threads time to run between checks.
			Thread.sleep(2);
		}
	}

	/**
	 * The cast keeps the low eight bits, so tests can write unsigned values such as 0xCC without
	 * casts of their own.
	 */
	public static byte[] bytes(int... values) {
		byte[] b = new byte[values.length];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) values[i];
		return b;
	}
}
