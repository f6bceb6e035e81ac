/*
 * Finds the device position in two ways when the activity starts. A background thread runs an
 * address lookup task, and the network location provider feeds a listener that calls showLocation,
 * which reverse-geocodes the coordinates and shows them as a toast and a log line. lookupCity
 * reads the current CDMA cell, posts its ids as JSON to a cell-location web service and takes the
 * city from the reply. Because it does blocking network I/O, it must not run on the main thread.
 * Location updates are requested in onCreate and removed in onDestroy with the same listener.
 */
package com.android.nir.antilost;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Test extends Activity {

	private final LocationListener locationListener = new LocationCallback(this);

	/**
	 * Builds the text in steps: the coordinates first, then the first geocoded locality when one
	 * is returned. A null location replaces it with a fixed message, and a geocoder IOException is
	 * ignored, so only the coordinates remain.
	 */
	final void showLocation(final Location location) {
		String curAddress = "";
		if (location != null) {
			double latitude = location.getLatitude();
			double longitude = location.getLongitude();
			curAddress = "纬度:" + latitude + "\n" + "经度:" + longitude + "\n";
			Geocoder geocoder = new Geocoder(Test.this, Locale.getDefault());
			List<Address> addresses = null;
			try {
				// Only one result is requested, so index 0 is the only address the code reads.
				addresses = geocoder.getFromLocation(latitude, longitude,
						1);
				StringBuilder sb = new StringBuilder();
				if (addresses.size() > 0) {
					sb.append(addresses.get(0).getLocality()).append("\n");

					curAddress = curAddress + sb.toString();
				}
			} catch (IOException e) {
			}
		} else {
			curAddress = "无法获取地理信息";
		}
		Toast.makeText(this, "您当前的位置是:\n" + curAddress, Toast.LENGTH_SHORT)
				.show();
		Log.i("asdfasdf", curAddress);
	}

	/**
	 * Returns the city name, or an empty string when the cell is not CDMA, the reply status is not
	 * 200, or a JSON, encoding or network exception is caught.
	 */
	public  String lookupCity() {
		String city = "";
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		CellLocation cellLocation = tm.getCellLocation();
		// GSM and LTE cells give no CDMA location.
		CdmaCellLocation cdmaCellLocation = cellLocation instanceof CdmaCellLocation
				? (CdmaCellLocation) cellLocation : null;
		if (cdmaCellLocation != null) {
			Log.i("dddddddddddd", "");
			int cId = cdmaCellLocation.getBaseStationId();
			// A CDMA cell's network id stands in for the location area code.
			int lac = cdmaCellLocation.getNetworkId();
			String networkOperator = tm.getNetworkOperator();
			// The operator string starts with a three-digit country code followed by the network
			// code, so "46003" gives mcc 460 and mnc 3.
			int mcc = Integer.valueOf(networkOperator.substring(0, 3));
			int mnc = Integer.valueOf(networkOperator.substring(3, 5));
			String locationAddress = "";
			locationAddress = locationAddress + "cid:" + cId + "\n";
			locationAddress = locationAddress + "cid:" + lac + "\n";
			locationAddress = locationAddress + "cid:" + mcc + "\n";
			locationAddress = locationAddress + "cid:" + mnc + "\n";

			DefaultHttpClient client = new DefaultHttpClient();
					// Socket reads give up after 20000 ms, and a stalled server then ends in an
					// IOException caught below.
					HttpConnectionParams.setSoTimeout(client.getParams(), 20000);
			HttpPost post = new HttpPost("http://www.google.com/loc/json");
			try {
				JSONObject holder = new JSONObject();
				holder.put("version", "1.1.0");
				holder.put("host", "maps.google.com");
				holder.put("request_address", true);
				// An mcc of 460 selects zh_CN address text, and every other mcc gets en_US.
				if (mcc == 460) {
					holder.put("address_language", "zh_CN");
				} else {
					holder.put("address_language", "en_US");
				}
				JSONArray array = new JSONArray();
				JSONObject data = new JSONObject();
				data.put("cell_id", cId);
				data.put("location_area_code", lac);
				data.put("mobile_country_code", mcc);
				data.put("mobile_network_code", mnc);

				array.put(data);
				holder.put("cell_towers", array);
				StringEntity se = new StringEntity(holder.toString());
				post.setEntity(se);
				// 提取反馈的GPS信息
				HttpResponse response = client.execute(post);
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					BufferedReader buffReader = new BufferedReader(
							new InputStreamReader(
									response.getEntity().getContent()));
					// The reply is prefixed once with locationAddress, which is why the text is cut
					// at the first "{" before it is parsed.
					StringBuffer strBuff = new StringBuffer(locationAddress);
					String result = null;
					while ((result = buffReader.readLine()) != null) {
						strBuff.append(result);
					}
					String responseJsonStr = strBuff.toString();
					String json = responseJsonStr.substring(responseJsonStr.indexOf("{"));
					// A missing location, address or city key throws JSONException, which is
					// caught below and leaves city empty.
					city = new JSONObject(json).getJSONObject("location")
							.getJSONObject("address").getString("city");
				} else {
					city = "";
				}

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// abort runs in finally, so the request is released on every path, including after
				// a successful read.
				post.abort();
			}
		}
		Log.i("dddddddddddd", city);
		return city;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The lookup thread starts and the location request follows at once, so the two run side
		// by side.
		new Thread(new AddressLookupTask(this)).start();
		((LocationManager) getSystemService(Context.LOCATION_SERVICE)).requestLocationUpdates(
				LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
	}

	@Override
	protected void onDestroy() {
		((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
		super.onDestroy();
	}
	
	
}
