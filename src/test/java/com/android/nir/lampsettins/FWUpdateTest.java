package com.android.nir.lampsettins;

import static com.android.nir.bluetooth.ShadowSppDevice.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.ProgressBar;

import com.android.nir.Host;
import com.android.nir.bluetooth.ShadowSppDevice;
import com.android.nir.bromen.R;
import com.android.nir.wsong.MyGlobal;
import com.android.nir.wsong.SdcardFirmware;
import com.android.nir.wsong.StoragePaths;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSppDevice.class)
public class FWUpdateTest {
	final byte[] fw = new byte[1100];
	FWUpdate update;
	MyGlobal app;

	@Before
	public void setUp() throws Exception {
		app = (MyGlobal) Host.install();
		app.getBluetoothController().connect(lamp("Bromen-C2"));
		until(app.getBluetoothController()::isConnected);
		app.setDeviceType(2);
		app.setFirmwareVersion("02.01.03");
		for (int i = 0; i < fw.length; i++)
			fw[i] = (byte) (i * 31 + 7);
		System.arraycopy(bytes(2, 0, 1, 0, 4, 0), 0, fw, 4, 6);
		File dir = new File(StoragePaths.storageDir + "fw/");
		dir.mkdirs();
		Files.write(new File(dir, "BMBLFW(02.01.04).zip").toPath(), fw);
		String md5 = HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(fw));
		app.getSharedPreferences("Wsong", 0).edit().putString("1402", "02.01.04").putString("1402_md5", md5).commit();
		update = Robolectric.buildActivity(FWUpdate.class, new Intent(app, FWUpdate.class)).setup().get();
		startUpdate();
	}

	private void startUpdate() throws Exception {
		update.findViewById(R.id.com_android_nir_fwupdate_update).performClick();
		assertArrayEquals(bytes(0xCC, 0x71, 3, 0), sent(4));
	}

	/** The lamp goes away, which ends its reading thread and any transfer. */
	@After
	public void endLink() throws Exception {
		if (app.getBluetoothController().isConnected())
			drop();
		until(() -> transfer() == null && !app.getBluetoothController().isConnected());
	}

	private static Thread transfer() {
		return Thread.getAllStackTraces().entrySet().stream()
				.filter(e -> Arrays.stream(e.getValue()).anyMatch(f -> f.getMethodName().equals("sendFirmware")))
				.map(e -> e.getKey()).findFirst().orElse(null);
	}

	/** The lamp answers once the transfer thread waits for the answer. */
	private static void ack(int code, int status) throws Exception {
		until(() -> transfer() != null && transfer().getState() == Thread.State.WAITING);
		reply(code, status);
	}

	static int x25(byte[] data) {
		int crc = 0xFFFF;
		for (byte b : data) {
			crc ^= b & 0xFF;
			for (int i = 0; i < 8; i++)
				crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0x8408 : crc >>> 1;
		}
		return ~crc & 0xFFFF;
	}

	@Test
	public void firmwareGoesOutInCheckedFramesUntilTheProgressIsFull() throws Exception {
		assertEquals(0x906E, x25("123456789".getBytes()));
		for (int block = 0; block < 3; block++) {
			ack(block == 0 ? 0x71 : 0xC5, 0);
			byte[] frame = sent(519);
			byte[] data = Arrays.copyOf(Arrays.copyOfRange(fw, block * 512, Math.min(fw.length, block * 512 + 512)), 512);
			assertArrayEquals(bytes(0xC5, block, 0, 0, 2), Arrays.copyOf(frame, 5));
			assertArrayEquals(data, Arrays.copyOfRange(frame, 5, 517));
			assertEquals(x25(data), (frame[517] & 0xFF) | (frame[518] & 0xFF) << 8);
		}
		ProgressBar progress = update.findViewById(R.id.com_android_nir_progress_progress);
		until(() -> progress.getMax() == 3 && progress.getProgress() == 3);
		ack(0xC5, 1);
		until(() -> transfer() == null);
	}

	@Test
	public void transferEndsOnABadAckAndOnALostLink() throws Exception {
		ack(0x71, 0);
		sent(519);
		ack(0xC5, 2);
		until(() -> transfer() == null);
		assertEquals(0, sent().length);
		startUpdate();
		drop();
		until(() -> transfer() == null && update.isFinishing());
	}

	/** The lamp acks block 0 while the transfer thread is still between sending it and waiting. */
	@Test
	public void anAckThatComesBeforeTheWaitIsNotLost() throws Exception {
		CountDownLatch sentBlock = new CountDownLatch(1), go = new CountDownLatch(1);
		PrintStream log = ShadowLog.stream;
		ShadowLog.stream = new PrintStream(OutputStream.nullOutputStream()) {
			@Override
			public void println(String line) {
				if (line.contains("index is: 0 ")) {
					sentBlock.countDown();
					try {
						go.await();
					} catch (InterruptedException e) {
					}
				}
			}
		};
		try {
			ack(0x71, 0);
			sentBlock.await();
			sent(519);
			reply(0xC5, 0);
			Thread.sleep(300);
			go.countDown();
			assertArrayEquals(bytes(0xC5, 1, 0, 0, 2), Arrays.copyOf(sent(519), 5));
		} finally {
			go.countDown();
			ShadowLog.stream = log;
		}
	}

	/** A stream that hands out at most 100 bytes a read still gives whole blocks. */
	@Test
	public void shortReadsStillFillEachBlock() throws Exception {
		ack(0x71, 2);
		until(() -> transfer() == null);
		app.getBluetoothController().sendStream(null, new ByteArrayInputStream(fw) {
			@Override
			public synchronized int read(byte[] b, int off, int len) {
				return super.read(b, off, Math.min(len, 100));
			}
		}, 0);
		assertArrayEquals(bytes(0xCC, 0x71, 3, 0), sent(4));
		ack(0x71, 0);
		assertArrayEquals(Arrays.copyOf(fw, 512), Arrays.copyOfRange(sent(519), 5, 517));
	}

	/** A firmware file's type is hex: type 0x0a is found for type 10 instead of stopping the scan. */
	@Test
	public void firmwareTypeIsReadInHex() throws Exception {
		byte[] other = fw.clone();
		System.arraycopy(bytes(0x0a, 0, 1, 0, 4, 0), 0, other, 4, 6);
		File file = new File(StoragePaths.storageDir + "fw/", "BMBLFW(0a.01.04).zip");
		Files.write(file.toPath(), other);
		assertEquals(file.getAbsolutePath(), new SdcardFirmware().findFirmware(10, "0a.01.04"));
	}
}
