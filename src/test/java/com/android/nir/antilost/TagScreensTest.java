/*
 * Tests the tag's own screens. These are the temperature, humidity and UV readings, and the timer
 * tab with its SPF countdown and alarm. They also include the anti-lost page's rename, ring,
 * position, search and quiet switch. pickTag sets up the database rows and MyGlobal as a tap on an
 * N12_BLM row would, and link connects a real BluetoothLeService to the shadow GATT. Several tests
 * poll with short sleeps because some results arrive from other threads.
 */
package com.android.nir.antilost;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.ComponentName;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.nir.bluetooth.BluetoothLeService;
import static com.android.nir.bluetooth.BluetoothLeServiceTest.*;
import com.android.nir.bromen.R;
import com.android.nir.db.DeviceTableOption;
import com.android.nir.wsong.MyGlobal;
import com.android.nir.wsong.NirSlipButton;

import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class TagScreensTest {
	static final String MAC = "00:11:22:33:44:55";
	MyGlobal app;
	DeviceTableOption store;
	BluetoothGatt gatt;
	/**
	 * The 34e1 characteristic; tests set its value as the tag's next answer.
	 */
	BluetoothGattCharacteristic data;

	/** The tag as DataProcessThread lists it, picked as DeviceListItemClickListener does. */
	@Before
	public void pickTag() {
		app = (MyGlobal) RuntimeEnvironment.getApplication();
		store = new DeviceTableOption(app);
		// Both the device row and the SensorInfo row exist, so the rename, ring and location
		// writes have rows to update.
		store.insertDevice(MAC, "0", "N12_BLM");
		store.insertSensorInfo(MAC);
		// Same "->" layout the list uses; rename must rewrite the third field in place.
		app.getDeviceList().add(MAC + "->0->N12_BLM->0->0");
		app.setDeviceAddress(MAC);
		app.setDeviceName("N12_BLM");
		app.setSelectedIndex(0);
		// Every media source gets a 1000 ms duration and no preparation delay, so any ring the
		// alarm picks can play at once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/** Connects the tag as TabServiceConnection does; the shadow GATT discovers its 34e0 service. */
	void link() throws Exception {
		BluetoothLeService service = Robolectric.buildService(BluetoothLeService.class).create().get();
		// initialize must succeed before connect, and MyGlobal must hold the service before the
		// screens look for it.
		assertTrue(service.initialize());
		app.setBluetoothService(service);
		service.connect(MAC);
		gatt = connectTag(MAC);
		data = characteristic(gatt, "34e1");
		// A non-null write characteristic shows that discovery reached MyGlobal; the poll and
		// command writes below depend on it.
		assertNotNull(app.getWriteCharacteristic());
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	/** Starts the Timer tab with bindService handing over the service's own binder. */
	ActivityController<TimerAc> timerTab(TimerService timer) {
		// Hands bindService the timer service's binder, so the tab and the test share one
		// TimerService that outlives each activity.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TimerService.class), timer.onBind(null));
		ActivityController<TimerAc> c = Robolectric.buildActivity(TimerAc.class).setup();
		idle();
		return c;
	}

	/**
	 * Lets one second of the countdown pass and joins the three clock fields as hh:mm:ss.
	 */
	static String clockAfterASecond(Activity a) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return text(a, R.id.nir_anti_timer_hour) + ":" + text(a, R.id.nir_anti_timer_min) + ":" + text(a, R.id.nir_anti_timer_sec);
	}

	AntiLost antiLost() {
		return Robolectric.buildActivity(AntiLost.class).setup().get();
	}

	/** Types a name into the rename dialog and confirms it. */
	void rename(AntiLost lost, String name) {
		lost.findViewById(R.id.nir_anti_lost_rename).performClick();
		// Relies on the rename button opening an AlertDialog that becomes the latest dialog.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.com_android_nir_settings_rename_edit)).setText(name);
		dialog.findViewById(R.id.com_android_nir_settings_rename_confirm).performClick();
		idle();
		// The dialog must close on confirm whatever was typed, including an empty name.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void temperatureTabShowsTheTagsReadings() throws Exception {
		link();
		// the tag answers the poll: temperature 0x68AD, humidity 0x9C40, UV 0x01F4
		data.setValue(new byte[] { 0, 0, 0x68, (byte) 0xAD, (byte) 0x9C, 0x40, 0x01, (byte) 0xF4 });
		Activity t = Robolectric.buildActivity(Temperatrue.class).setup().get();
		// One second is enough for the first poll, which writes AB A1 and shows the value set
		// above.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertArrayEquals(new byte[] { (byte) 0xAB, (byte) 0xA1 }, shadowOf(gatt).getLatestWrittenBytes());
		assertEquals("25.0°C", text(t, R.id.nir_anti_temperatrue_temp));
		assertEquals("70.3%", text(t, R.id.nir_anti_temperatrue_humidity));
		assertEquals("5.0", text(t, R.id.nir_anti_temperatrue_ultraviolet));
		// The advice line joins the temperature and humidity advice strings chosen for these
		// readings.
		assertEquals(t.getString(R.string.t_23_27) + t.getString(R.string.h_60_), text(t, R.id.nir_anti_temperatrue_suggest));
	}

	@Test
	public void humidityAndUltravioletShowTheirs() throws Exception {
		link();
		data.setValue(new byte[] { 0, 0, 0, 0, 0x72, (byte) 0xB0, 0x01, (byte) 0x90 });
		Activity h = Robolectric.buildActivity(Humidity.class).setup().get();
		Activity u = Robolectric.buildActivity(Ultraviolet.class).setup().get();
		// Up to 300 rounds of a 10 ms sleep and a looper idle, about three seconds, wait for the
		// UV text from another thread; humidity is read after the same wait.
		for (int i = 0; i < 300 && text(u, R.id.nir_anti_ultraviolet_ultraviolet).isEmpty(); i++) {
			Thread.sleep(10);
			idle();
		}
		assertEquals("50.0%", text(h, R.id.nir_anti_humidity_humidity));
		assertEquals("4.0", text(u, R.id.nir_anti_ultraviolet_ultraviolet));
	}

	@Test
	public void timerTabCountsDownToTheAlarm() {
		TimerService timer = Robolectric.buildService(TimerService.class).create().get();
		ActivityController<TimerAc> c = timerTab(timer);
		TimerAc ac = c.get();
		// Chooses the general skin and saves it, after which the SPF field takes input.
		click(ac, R.id.nir_anti_spf_title_1);
		click(ac, R.id.nir_anti_skin_general);
		click(ac, R.id.nir_anti_skin_save);
		((EditText) ac.findViewById(R.id.nir_anti_spf_edit)).setText("99999999999");
		// The eleven-digit SPF typed above is larger than Integer.MAX_VALUE, and the screen
		// rejects it with the input_spf toast.
		click(ac, R.id.nir_anti_spf_btn);
		assertEquals(ac.getString(R.string.input_spf), ShadowToast.getTextOfLatestToast());
		((EditText) ac.findViewById(R.id.nir_anti_spf_edit)).setText("1");
		click(ac, R.id.nir_anti_spf_btn);
		// An SPF of 1 gives a countdown shown as 00 hours and 13 minutes.
		assertEquals(ac.getString(R.string.show_time_des, "00", "13"), text(ac, R.id.nir_anti_set_timer_time));
		click(ac, R.id.nir_anti_set_timer_yes);
		// One second after confirming, 00:13:00 reads 00:12:59.
		assertEquals("00:12:59", clockAfterASecond(ac));
		// A data broadcast ending in the UV bytes 01 F4 must reach the timer page directly,
		// without a GATT link.
		app.sendBroadcast(new Intent("com.example.bluetooth.le.ACTION_DATA_AVAILABLE")
				.putExtra("com.example.bluetooth.le.EXTRA_DATA", new byte[] { 0, 0, 0, 0, 0, 0, 0x01, (byte) 0xF4 }));
		idle();
		assertEquals("5.0", text(ac, R.id.nir_anti_timer_ultraviolet));
		// Resetting stops the service but keeps the SPF text, so the same countdown can be
		// restarted at once.
		click(ac, R.id.nir_anti_timer_resetting);
		assertFalse(timer.isRunning());
		assertEquals("1", text(ac, R.id.nir_anti_spf_edit));
		click(ac, R.id.nir_anti_spf_btn);
		click(ac, R.id.nir_anti_set_timer_yes);
		// The activity is torn down while the service keeps counting. A fresh tab a minute later
		// reads 00:11:59, that is 13:00 minus 60 s minus the one second of clockAfterASecond.
		c.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		c = timerTab(timer);
		assertEquals("00:11:59", clockAfterASecond(c.get()));
		c.pause().stop().destroy();
		// Thirteen more minutes run past zero with no activity open, so the service itself must
		// start WarnAc with PARAM "timer".
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(13));
		Intent warn = shadowOf(app).getNextStartedActivity();
		assertEquals("timer", warn.getStringExtra("PARAM"));
		WarnAc alarm = Robolectric.buildActivity(WarnAc.class, warn).setup().get();
		assertEquals(alarm.getString(R.string.warn_timer), text(alarm, R.id.nir_anti_lost_warn_des));
		// No tag ring applies here, so the alarm plays the system default ringtone.
		assertEquals(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)),
				shadowOf(alarm.player).getDataSource());
	}

	/** The countdown page polls the tag each second, and its 300 ms pause is never on the main thread. */
	@Test
	public void timerPollLeavesTheMainThreadFree() throws Exception {
		TimerAc ac = timerTab(Robolectric.buildService(TimerService.class).create().get()).get();
		((EditText) ac.findViewById(R.id.nir_anti_spf_edit)).setText("1");
		click(ac, R.id.nir_anti_spf_btn);
		click(ac, R.id.nir_anti_set_timer_yes);
		Thread main = Thread.currentThread();
		AtomicBoolean pollSleptOnMain = new AtomicBoolean();
		// Samples the main thread's stack every 5 ms and flags a sleep whose caller is
		// TimerPollTask; the watcher stops at the first hit or when interrupted.
		Thread watch = new Thread(() -> {
			while (!pollSleptOnMain.get()) {
				StackTraceElement[] at = main.getStackTrace();
				pollSleptOnMain.set(at.length > 1 && at[0].getMethodName().equals("sleep")
						&& at[1].getClassName().equals(TimerPollTask.class.getName()));
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		watch.start();
		// Five seconds of looper time cover several one-second polls while the watcher samples.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		watch.interrupt();
		assertFalse(pollSleptOnMain.get());
		// Only after that check is the tag linked, to confirm that the poll still writes AB A1; up
		// to 300 rounds allow for a write made off the main thread.
		link();
		for (int i = 0; i < 300 && shadowOf(gatt).getLatestWrittenBytes() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertArrayEquals(new byte[] { (byte) 0xAB, (byte) 0xA1 }, shadowOf(gatt).getLatestWrittenBytes());
	}

	@Test
	public void skinSavedWithoutChoiceKeepsTheSkin() {
		TimerAc ac = timerTab(Robolectric.buildService(TimerService.class).create().get()).get();
		int icon = ac.getSkinIcon();
		click(ac, R.id.nir_anti_spf_title_1);
		// Saving with no skin chosen must leave the icon unchanged and still show the SPF field.
		click(ac, R.id.nir_anti_skin_save);
		assertNotNull(ac.findViewById(R.id.nir_anti_spf_edit));
		assertEquals(icon, ac.getSkinIcon());
	}

	@Test
	public void antiLostRenamesTheTag() throws Exception {
		AntiLost lost = antiLost();
		rename(lost, "Bag");
		// The new name reaches MyGlobal asynchronously, so the test waits up to about three
		// seconds for it.
		for (int i = 0; i < 300 && !"Bag".equals(app.getDeviceName()); i++) {
			Thread.sleep(10);
			idle();
		}
		assertEquals("Bag", text(lost, R.id.nir_anti_lost_devname));
		// Only the name field of the list entry changes.
		assertEquals(MAC + "->0->Bag->0->0", app.getDeviceList().get(0));
		HashMap<String, Object> row = new HashMap<String, Object>();
		store.queryDevice(MAC, row);
		assertEquals("Bag", row.get("DeviceName"));
	}

	@Test
	public void emptyRenameClosesTheDialogOnly() {
		AntiLost lost = antiLost();
		rename(lost, "");
		assertEquals("N12_BLM", text(lost, R.id.nir_anti_lost_devname));
		assertEquals("N12_BLM", app.getDeviceName());
	}

	@Test
	public void antiLostStoresTheChosenRing() {
		AntiLost lost = antiLost();
		lost.findViewById(R.id.nir_anti_lost_ring).performClick();
		// The ring button must start the system ringtone picker for a result.
		Intent picker = shadowOf(lost).getNextStartedActivityForResult().intent;
		assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
		Uri ring = Uri.parse("content://media/internal/audio/media/7");
		// receiveResult delivers the pick to the activity's result handling, which must store the
		// URI for MAC.
		shadowOf(lost).receiveResult(picker, Activity.RESULT_OK,
				new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, ring));
		HashMap<String, String> info = new HashMap<String, String>();
		store.queryRingInfo(MAC, info);
		assertEquals(ring.toString(), info.get("RingUri"));
	}

	@Test
	public void antiLostOpensTheTagsPosition() {
		// The location is stored before the page opens, so the position button has something to
		// show.
		store.updateLocation(MAC, 30.5, 104.0, "Here");
		AntiLost lost = antiLost();
		lost.findViewById(R.id.nir_anti_lost_position).performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(MarkerActivity.class.getName(), next.getComponent().getClassName());
		MarkerActivity map = Robolectric.buildActivity(MarkerActivity.class, next).setup().get();
		// Exact equality: the coordinates reach MarkerActivity without rounding.
		assertEquals(30.5, map.currentLatLng.latitude, 0);
		assertEquals(104.0, map.currentLatLng.longitude, 0);
	}

	@Test
	public void antiLostSendsSearchAndStop() throws Exception {
		link();
		AntiLost lost = antiLost();
		lost.findViewById(R.id.nir_anti_lost_search).performClick();
		// Search writes the single byte 01 and stop writes 00, both through the link opened by
		// link().
		assertArrayEquals(new byte[] { 0x01 }, shadowOf(gatt).getLatestWrittenBytes());
		lost.findViewById(R.id.nir_anti_lost_stop).performClick();
		assertArrayEquals(new byte[] { 0x00 }, shadowOf(gatt).getLatestWrittenBytes());
	}

	@Test
	public void antiLostKeepsQuietMode() {
		ActivityController<AntiLost> first = Robolectric.buildActivity(AntiLost.class).setup();
		View slip = first.get().findViewById(R.id.com_android_nir_settings_switch_slipbutton);
		// Presses and releases one pixel inside the switch's right edge, which turns the switch
		// on.
		float right = slip.getWidth() - 1;
		slip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, right, 1, 0));
		slip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, right, 1, 0));
		assertTrue(app.getSharedPreferences("Wsong", 0).getBoolean("Quiet" + MAC, false));
		// The first page is destroyed, so the new page must restore the switch from the preference
		// alone.
		first.pause().stop().destroy();
		AntiLost again = antiLost();
		assertTrue(((NirSlipButton) again.findViewById(R.id.com_android_nir_settings_switch_slipbutton)).isChecked);
	}
}
