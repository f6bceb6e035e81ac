package com.android.nir.lampsettins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.android.nir.Host;
import com.android.nir.bromen.R;
import com.android.nir.deviceoption.MusicPlayer;
import com.android.nir.wsong.MyGlobal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** Binding a music player (BindPlayerAc) and starting it from the music tab (MusicPlayer). */
@RunWith(RobolectricTestRunner.class)
public class PlayerBindHelperTest {

	private static final String QQ = "com.tencent.qqmusic";
	private MyGlobal app;
	private SharedPreferences prefs;
	private BluetoothA2dp a2dp;
	private BluetoothDevice lamp;

	@Before
	public void setUp() {
		app = (MyGlobal) Host.install();
		prefs = app.getSharedPreferences("Wsong", 0);
		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = QQ;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = QQ;
		info.applicationInfo.nonLocalizedLabel = "QQ Music";
		pm.installPackage(info);
		ComponentName main = new ComponentName(QQ, QQ + ".Main");
		pm.addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(main, filter);

		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		app.setDeviceAddress("00:11:22:33:44:55");
		lamp = adapter.getRemoteDevice("00:11:22:33:44:55");
		a2dp = Shadow.newInstanceOf(BluetoothA2dp.class);
		shadowOf(adapter).setProfileProxy(BluetoothProfile.A2DP, a2dp);
	}

	private BindPlayerAc openBind() {
		return Robolectric.buildActivity(BindPlayerAc.class, new Intent(app, BindPlayerAc.class)).setup().get();
	}

	private MusicPlayer openMusic() {
		return Robolectric.buildActivity(MusicPlayer.class, new Intent(app, MusicPlayer.class)).setup().get();
	}

	private void pickRow(BindPlayerAc ac, int row) {
		ListView list = (ListView) ac.findViewById(R.id.com_android_nir_bindmusicplayer_playerlist);
		list.performItemClick(list.getChildAt(row), row, row);
	}

	private String boundText(Activity ac) {
		return ((TextView) ac.findViewById(R.id.com_android_nir_bindmusicplayer_cur)).getText().toString();
	}

	/** Save with no player chosen binds nothing; choosing QQ Music and pressing Save stores its launcher activity. */
	@Test
	public void saveBindsPlayer() {
		BindPlayerAc ac = openBind();
		ac.findViewById(R.id.com_android_nir_bindmusicplayer_save).performClick();
		assertNull(prefs.getString("BindPlayerPackage", null));
		pickRow(ac, 1);
		ac.findViewById(R.id.com_android_nir_bindmusicplayer_save).performClick();
		assertEquals(QQ, prefs.getString("BindPlayerPackage", null));
		assertEquals(QQ + ".Main", prefs.getString("BindPlayerClass", null));
		assertEquals("Bound player: QQ Music", boundText(ac));
	}

	/** A player that is not installed binds nothing, by Save or by the picker; a good pick binds and shows on reopening. */
	@Test
	public void unresolvedPlayersAreNotBound() {
		BindPlayerAc ac = openBind();
		pickRow(ac, 0);
		ac.findViewById(R.id.com_android_nir_bindmusicplayer_save).performClick();
		assertEquals(app.getString(R.string.bind_none), ShadowToast.getTextOfLatestToast());
		ac.findViewById(R.id.com_android_nir_bindmusicplayer_check).performClick();
		IntentForResult pick = shadowOf(ac).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK_ACTIVITY, pick.intent.getAction());
		shadowOf(ac).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setClassName("fm.xiami.main", "fm.xiami.main.Home"));
		assertEquals(app.getString(R.string.bind_failed), ShadowToast.getTextOfLatestToast());
		assertNull(prefs.getString("BindPlayerPackage", null));
		shadowOf(ac).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setClassName(QQ, QQ + ".Main"));
		assertEquals("Bound player: QQ Music", boundText(openBind()));
	}

	/** Play starts the bound player while A2DP is connected and only warns while it is not. */
	@Test
	public void playNeedsA2dp() {
		prefs.edit().putString("BindPlayerPackage", QQ).putString("BindPlayerClass", QQ + ".Main").commit();
		MusicPlayer player = openMusic();
		shadowOf(a2dp).addDevice(lamp, BluetoothProfile.STATE_CONNECTED);
		player.findViewById(R.id.com_android_nir_music_play).performClick();
		Intent started = shadowOf(player).getNextStartedActivity();
		assertEquals(new ComponentName(QQ, QQ + ".Main"), started.getComponent());

		shadowOf(a2dp).removeDevice(lamp);
		player.findViewById(R.id.com_android_nir_music_play).performClick();
		assertNull(shadowOf(player).getNextStartedActivity());
		assertEquals(app.getString(R.string.a2dp_no_conn), ShadowToast.getTextOfLatestToast());
	}

	/** With no player bound, Play opens the picker and its answer binds the player. */
	@Test
	public void playWithoutBindingPicks() {
		MusicPlayer player = openMusic();
		shadowOf(a2dp).addDevice(lamp, BluetoothProfile.STATE_CONNECTED);
		player.findViewById(R.id.com_android_nir_music_play).performClick();
		IntentForResult pick = shadowOf(player).getNextStartedActivityForResult();
		assertEquals(3, pick.requestCode);
		shadowOf(player).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setClassName(QQ, QQ + ".Main"));
		assertEquals(QQ + ".Main", prefs.getString("BindPlayerClass", null));
	}
}
