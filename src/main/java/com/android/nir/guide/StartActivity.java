/*
 * Acts as the splash screen. onCreate reads the stored "GuideStart" flag and posts a message
 * delayed by 1500 ms to StartHandler, which opens either the device list or the guide and finishes
 * this activity. In parallel, UpdateCheckThread calls fetchRemoteVersion, which downloads a JSON
 * version record and caches its fields in the "Wsong" preferences for later screens such as
 * FWUpdate. isNewerVersion then compares a version against the built-in app version and raises the
 * "SoftwareNew" flag. The preferences field is shared with that thread, so it has to be assigned
 * before the thread starts.
 */
package com.android.nir.guide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.android.nir.bromen.R;
import com.android.nir.wsong.ChSg;
import com.android.nir.wsong.MyGlobal;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class StartActivity extends Activity {
	private MyGlobal app;
	/**
	 * Package-visible because UpdateCheckThread reads and writes it from its own thread; it is
	 * assigned in onCreate before updateThread.start().
	 */
	SharedPreferences prefs;
	/**
	 * These values must match the literal 1000 and 1001 cases in StartHandler.
	 */
	private final int deviceListMessage = 1000;
	private final int guideMessage = 1001;
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new StartHandler(this);

	/**
	 * Created along with the instance but started only at the end of onCreate, because run
	 * dereferences prefs immediately.
	 */
	private Thread updateThread = new UpdateCheckThread(this);
	
	/**
	 * Blocks on a network request and returns the "BLifeVersion" string. It returns null if the
	 * request, the read or the JSON parsing fails, and the failure is only printed. On success the
	 * whole record is also written to preferences.
	 */
	public static String fetchRemoteVersion(SharedPreferences pf){
		String url = "https://www.lamp-maker.example/version-test.php";
		HttpGet httpGet = new HttpGet(url);
		String version = null;
		StringBuilder builder = new StringBuilder();
		HttpClient client = new DefaultHttpClient();
		JSONObject info;
		try {
			HttpResponse response = client.execute(httpGet);
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(response.getEntity().getContent()));
            // Lines are joined without separators; JSON parsing does not depend on the dropped
            // newlines.
            for (String s = reader.readLine(); s != null; s = reader.readLine()) {
                    builder.append(s);
            }
            info = new JSONObject(builder.toString());
            Log.i("MD5~", "info is :" + info.toString());
            // getString throws JSONException when the key is absent, which skips saveVersionInfo
            // and leaves version null.
            version = info.getString("BLifeVersion");

            // The record is saved only after the version key has been read successfully.
            saveVersionInfo(pf, info);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			// Closes the response stream and the connection.
			client.getConnectionManager().shutdown();
		}
		return version;
	}
	
	/**
	 * The cast means ctx must be an Activity; every caller shown passes the activity that should
	 * close after the launch.
	 */
	public static void startActivityAndFinish(Context ctx, Class cls){
		Intent intent = new Intent();
		intent.setClass(ctx, cls);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);	
		ctx.startActivity(intent);
		((Activity)ctx).finish();
	}
	
	/**
	 * Copies a fixed set of keys from the server record into preferences and commits after each
	 * group. If a key is missing, the JSONException stops the copy but groups committed earlier
	 * stay stored. For example, if "Bromen01" is absent, the version, update info and the 1401 and
	 * 1402 entries are kept, while the Bromen01, ColorLamp2, 1402_fw_info and WarmLamp entries are
	 * not written.
	 */
	private static void saveVersionInfo(SharedPreferences pf, JSONObject info){
		try {
			SharedPreferences.Editor e = pf.edit();
			e.putString("SoftwareVersion", info.getString("BLifeVersion"));
			e.putString("UpdateInfo", info.getString("UpdateInfo"));
			e.commit();
			e.putString("1401", info.getString("1401"));
			e.putString("1401_md5", info.getString("1401_md5"));
			e.commit();
			e.putString("1402", info.getString("1402"));
			e.putString("1402_md5", info.getString("1402_md5"));
			e.commit();
			e.putString("Bromen01", info.getString("Bromen01"));
			e.putString("Bromen01_md5", info.getString("Bromen01_md5"));
			e.commit();
			e.putString("ColorLamp2", info.getString("ColorLamp2"));
			e.putString("ColorLamp2_md5", info.getString("ColorLamp2_md5"));
			e.putString("1402_fw_info", info.getString("1402_fw_info"));
			e.commit();
			e.putString("WarmLamp", info.getString("WarmLamp"));
			e.putString("WarmLamp_md5", info.getString("WarmLamp_md5"));
			e.commit();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * Compares dot-separated numeric parts against the built-in 2.5.1 up to the shorter length.
	 * The first larger part sets "SoftwareNew" to true and returns true; the first smaller part
	 * returns false. For example, "2.6.0" gives 2 = 2 and then 6 > 5, so true; "2.5" matches the
	 * prefix and returns false. A non-numeric part throws NumberFormatException. This method never
	 * sets the flag back to false.
	 */
	boolean isNewerVersion(String version){
		String[] ver = version.split("\\.");
		// replace removes every "v", not only a leading one.
		String softwareVersion = "v2.5.1".replace("v", "");
        String[] cur = softwareVersion.split("\\.");
        int length = ver.length > cur.length ? cur.length : ver.length;
		for(int i = 0; i < length; i++){
			if(Integer.parseInt(ver[i]) > Integer.parseInt(cur[i])){
				prefs.edit().putBoolean("SoftwareNew", true).commit();
				return true;
			}
			if(Integer.parseInt(ver[i]) < Integer.parseInt(cur[i])){
				return false;
			}
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle b) {
		super.onCreate(b);
		setContentView(R.layout.com_android_nir_startactivity);
		app = (MyGlobal)getApplication();
		app.addActivity(this);
		prefs = getSharedPreferences("Wsong",Context.MODE_PRIVATE);
		// "GuideStart" is set by StartUseClickListener when the user leaves the guide through its
		// final button.
		boolean guideDone = prefs.getBoolean("GuideStart", false);
		if(guideDone)
			handler.sendEmptyMessageDelayed(deviceListMessage, 1500);
		else
			handler.sendEmptyMessageDelayed(guideMessage, 1500);
		ChSg.checkSignature(this);
		// The check runs concurrently with the delayed navigation, so this activity may already be
		// finished when the thread completes; the thread only touches prefs.
		updateThread.start();
	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}
}
