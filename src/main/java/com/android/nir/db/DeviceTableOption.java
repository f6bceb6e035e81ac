/*
 * Handles all reads and writes of DeviceTable and SensorInfo through a helper that opens
 * FunLive.db at schema version 2. Each method opens the database itself and runs one insert,
 * update or query, keyed by device MAC or, in one case, by type. It then closes the database in a
 * finally block, so no connection is held between calls. Most queries fill a map, list or array
 * supplied by the caller and return the row count. Writes return the new row id or the number of
 * changed rows. The db and values fields are reused by every call, so overlapping calls on one
 * instance share them.
 */
package com.android.nir.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.HashMap;
import java.util.List;

public class DeviceTableOption {

	/**
	 * Each method reassigns this field and closes it in its finally block.
	 */
	private SQLiteDatabase db;
	private DeviceDbHelper helper;
	/**
	 * This is a shared scratch row. Each write method clears it first so that columns from an
	 * earlier call are not carried into the next insert or update.
	 */
	private ContentValues values;
	private final String tableTag = "DeviceTableOption";

	/**
	 * Version 2 makes a new database contain both tables, and makes an existing version 1 database
	 * gain SensorInfo.
	 */
	public DeviceTableOption(Context context) {
		helper = new DeviceDbHelper(context, "FunLive.db", null, 2);
		values = new ContentValues();
	}

	/**
	 * Returns the new row id. Returns -1 when SQLite rejects the row, for example when the MAC
	 * already exists as a primary key. Returns 0 when a SQLException is caught.
	 */
	public long insertDevice(String mac, String devType, String name) {
		values.clear();
		values.put("DeviceMac", mac);
		// devType is stored as text into an INT column, so SQLite's integer affinity stores
		// numeric text such as "2" as the integer 2.
		values.put("DeviceType", devType);
		values.put("DeviceName", name);
		long result = 0;
		try {
			db = helper.getWritableDatabase();
			result = db.insert("DeviceTable", "", values);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.e(tableTag, "insert devie failed!");
		} finally {
			if(db.isOpen())
				db.close();
		}
		return result;
	}

	/**
	 * Returns the number of rows renamed: 1 when the MAC exists, and 0 when it does not or the
	 * update throws.
	 */
	public int updateDeviceName(String mac, String name) {
		values.clear();
		values.put("DeviceName", name);
		int result = 0;
		try {
			db = helper.getWritableDatabase();
			String whereClause = "DeviceMac = ?";
			result = db.update("DeviceTable", values, whereClause, new String[] { String.valueOf(mac) });
		} catch (SQLException e) {
			e.printStackTrace();
			Log.e(tableTag, "change device name failed!");
		} finally {
			if(db.isOpen())
				db.close();
		}
		return result;
	}

	/**
	 * 根据mac地址查询DeviceTable
	 * @return 返回记录总条目数
	 * */
	public int queryDevice(String mac, HashMap result) {
		int total = 0;
		Cursor cursor = null;
		try {
			db = helper.getReadableDatabase();
			String whereClause = "DeviceMac = ?";
			String[] columns = new String[] { "DeviceMac", "DeviceName", "DeviceType"};
			cursor = db.query("DeviceTable", columns, whereClause, new String[] { String.valueOf(mac) }, null,
					null, null);
			// DeviceMac is the primary key, so the count is 0 or 1. When it is 0, result is left
			// untouched.
			total = cursor.getCount();
			if (total > 0) {
				cursor.moveToFirst();
				result.put("DeviceMac", cursor.getString(0));
				result.put("DeviceName", cursor.getString(1));
				// The map holds DeviceType as an Integer, while the MAC and name are Strings.
				result.put("DeviceType", cursor.getInt(2));
			}
		} catch (SQLException e) {
			e.printStackTrace();
			Log.e(tableTag, "search device failed!");
		} finally {
			if(db.isOpen())
				db.close();
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return total;
	}

	/**
	 * 根据设备类型查询设备列表
	 * @param devType 设备类型
	 * @param result 存放所有设备列表
	 * @return 返回记录总条目数
	 * */
	public int queryDevicesByType(int devType, List result) {
		int total = 0;
		Cursor cursor = null;
		try {
			db = helper.getReadableDatabase();
			// devType is an int written straight into the clause, so no selection arguments are
			// passed.
			String whereClause = "DeviceType = " + devType;
			String[] columns = new String[] { "DeviceMac", "DeviceName", "DeviceType"};
			cursor = db.query("DeviceTable", columns, whereClause, null, null,
					null, null);
			if (cursor != null)
				total = cursor.getCount();
			// Rows are appended to result, so any entries already in the list stay, and the
			// returned count covers only this query's rows.
			while (cursor.moveToNext()) {
				// Each row becomes its own map with the same three keys that queryDevice uses.
				HashMap temp = new HashMap();
				temp.put("DeviceMac", cursor.getString(0));
				temp.put("DeviceName", cursor.getString(1));
				temp.put("DeviceType", cursor.getInt(2));
				result.add(temp);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			Log.e(tableTag, "search getAntiDevices failed!");
		} finally {
			if(db.isOpen())
				db.close();
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return total;
	}

	/**
	 * 根据mac地址查询SensorInfo表中的RingName和RingUri
	 * @return 返回记录总条目数
	 * */
	public int queryRingInfo(String mac, HashMap result) {
		int total = 0;
		Cursor cursor = null;
		try {
			db = helper.getReadableDatabase();
			String whereClause = "DeviceMac = ?";
			String[] columns = new String[] { "RingName", "RingUri" };
			cursor = db.query("SensorInfo", columns, whereClause, new String[] { String.valueOf(mac) }, null,
					null, null);
			// For a row created by insertSensorInfo and never passed to updateRingInfo, both
			// values come back as empty strings.
			total = cursor.getCount();
			if (total > 0) {
				cursor.moveToFirst();
				result.put("RingName", cursor.getString(0));
				result.put("RingUri", cursor.getString(1));
			}
		} catch (SQLException e) {
			e.printStackTrace();
			Log.e(tableTag, "search RingInfo failed!");
		} finally {
			if(db.isOpen())
				db.close();
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return total;
	}

	/**
	 * Returns the stored distance for a known MAC and 0 for an unknown one. A missing row and a
	 * stored distance of 0 therefore give the same result. A freshly seeded row gives 100.
	 */
	public int queryWarnDistance(String mac) {
		int result = 0;
		Cursor cursor = null;
		db = helper.getReadableDatabase();
		// The lock is taken on the database object the helper just returned, and it is held
		// through the query, the close and the return.
		synchronized (db) {
			try {
				String whereClause = "DeviceMac = ?";
				String[] columns = new String[] { "WarnDistance" };
				cursor = db.query("SensorInfo", columns, whereClause, new String[] { String.valueOf(mac) },
						null, null, null);
				// 先取记录数，有记录时再换成报警距离
				if (cursor != null)
					result = cursor.getCount();
				if (result > 0) {
					cursor.moveToFirst();
					result = cursor.getInt(0);
				}
			} catch (SQLException e) {
				e.printStackTrace();
				Log.e(tableTag, "search WarnDistance failed!");
			} finally {
				if (db.isOpen())
					db.close();
				if (cursor != null && !cursor.isClosed())
					cursor.close();
			}

			return result;
		}
	}

	public int queryLocation(String mac, HashMap result) {
		int total = 0;
		Cursor cursor = null;
		try {
			db = helper.getReadableDatabase();
			String whereClause = "DeviceMac = ?";
			String[] columns = new String[] { "LocationLatitude",
					"LocationLongitude", "LocationAdress" };
			cursor = db.query("SensorInfo", columns, whereClause, new String[] { String.valueOf(mac) }, null,
					null, null);
			if (cursor != null)
				total = cursor.getCount();
			// Latitude and longitude go into the map as boxed Doubles. A freshly seeded row gives
			// 0.0, 0.0 and an empty address.
			if (total > 0) {
				cursor.moveToFirst();
				result.put("LocationLatitude", cursor.getDouble(0));
				result.put("LocationLongitude", cursor.getDouble(1));
				result.put("LocationAdress", cursor.getString(2));
			}
		} catch (SQLException e) {
			e.printStackTrace();
			Log.e(tableTag, "search AntiLocation failed!");
		} finally {
			if (db.isOpen())
				db.close();
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return total;
	}

	/**
	 * result needs at least two slots: index 0 receives SensorSkin and index 1 receives SensorSPF.
	 * It is left unchanged when no row matches.
	 */
	public int querySkinSpf(String mac, int[] result) {
		int total = 0;
		Cursor cursor = null;
		try {
			db = helper.getReadableDatabase();
			String whereClause = "DeviceMac = ?";
			String[] columns = new String[] { "SensorSkin", "SensorSPF" };
			cursor = db.query("SensorInfo", columns, whereClause, new String[] { String.valueOf(mac) }, null,
					null, null);
			if (cursor != null)
				total = cursor.getCount();
			if (total > 0) {
				cursor.moveToFirst();
				result[0] = cursor.getInt(0);
				result[1] = cursor.getInt(1);
				Log.i(tableTag, "skin:" + cursor.getInt(0) + " spf:" + cursor.getInt(1));
			}
		} catch (SQLException e) {
			e.printStackTrace();
			Log.e(tableTag, "search SkinSpf failed!");
		} finally {
			if (db.isOpen())
				db.close();
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return total;
	}

	/**
	 * Seeds a SensorInfo row with defaults that the update methods overwrite later: empty ring
	 * name and URI, a warning distance of 100, location 0.0/0.0 with an empty address, and skin
	 * and SPF of 0. Because DeviceMac is the primary key, a second call for the same MAC makes
	 * insert return -1.
	 */
	public long insertSensorInfo(String mac) {
		values.clear();
		values.put("DeviceMac", mac);
		values.put("RingName", "");
		values.put("RingUri", "");
		values.put("WarnDistance", 100);
		values.put("LocationLatitude", 0.0d);
		values.put("LocationLongitude", 0.0d);
		values.put("LocationAdress", "");
		values.put("SensorSkin", 0);
		values.put("SensorSPF", 0);
		long result = 0;
		try {
			db = helper.getWritableDatabase();
			result = db.insert("SensorInfo", "", values);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.e(tableTag, "insert devie failed!");
		} finally {
			if (db.isOpen())
				db.close();
		}
		return result;
	}

	/**
	 * Only the two ring columns change. The distance, location, skin and SPF are kept, and the
	 * method returns 1 or 0 rows changed.
	 */
	public int updateRingInfo(String mac, String ringName, String ringUri) {
		values.clear();
		values.put("RingName", ringName);
		values.put("RingUri", ringUri);
		int result = 0;
		try {
			db = helper.getWritableDatabase();
			String whereClause = "DeviceMac = ?";
			result = db.update("SensorInfo", values, whereClause, new String[] { String.valueOf(mac) });
		} catch (SQLException e) {
			e.printStackTrace();
			Log.e(tableTag, "change RingInfo failed!");
		} finally {
			if (db.isOpen())
				db.close();
		}
		return result;
	}

	/**
	 * Returns 0 when the MAC has no SensorInfo row, which is also the case when insertSensorInfo
	 * was never called for it.
	 */
	public int updateWarnDistance(String mac, int distance) {
		values.clear();
		values.put("WarnDistance", distance);
		int result = 0;
		try {
			db = helper.getWritableDatabase();
			String whereClause = "DeviceMac = ?";
			result = db.update("SensorInfo", values, whereClause, new String[] { String.valueOf(mac) });
		} catch (SQLException e) {
			e.printStackTrace();
			Log.e(tableTag, "change WarnDistance failed!");
		} finally {
			if (db.isOpen())
				db.close();
		}
		return result;
	}

	public int updateLocation(String mac, double latitude, double longitude,
			String address) {
		values.clear();
		// All three location columns are overwritten together, so passing an empty address clears
		// the stored one.
		values.put("LocationLatitude", latitude);
		values.put("LocationLongitude", longitude);
		values.put("LocationAdress", address);
		int result = 0;
		try {
			db = helper.getWritableDatabase();
			String whereClause = "DeviceMac = ?";
			result = db.update("SensorInfo", values, whereClause, new String[] { String.valueOf(mac) });
		} catch (SQLException e) {
			e.printStackTrace();
			Log.e(tableTag, "change AntiLocation failed!");
		} finally {
			if (db.isOpen())
				db.close();
		}

		return result;
	}

	public int updateSkinSpf(String mac, int skin, int spf) {
		values.clear();
		int result = 0;
		// Zero means "leave unchanged". When both values are zero, nothing is written and 0 is
		// returned. For example, skin 3 with spf 0 updates only SensorSkin, and neither column can
		// be set back to 0 through this method.
		if(skin == 0 && spf == 0)
			return result;

		if(skin != 0)
			values.put("SensorSkin", skin);
		if(spf != 0)
			values.put("SensorSPF", spf);
		try {
			db = helper.getWritableDatabase();
			String whereClause = "DeviceMac = ?";
			result = db.update("SensorInfo", values, whereClause, new String[] { String.valueOf(mac) });
		} catch (SQLException e) {
			e.printStackTrace();
			Log.e(tableTag, "change SkinSpf failed!");
		} finally {
			if (db.isOpen())
				db.close();
		}

		return result;
	}

	/**
	 * 更新设备类型到数据库
	 * @param mac 设备mac地址
	 * @param devType 设备类型
	 * @return 返回修改结果
	 * */
	public int updateDeviceType(String mac, String devType) {
		values.clear();
		// As in insertDevice, the String type goes into the INT column and relies on SQLite's
		// integer affinity.
		values.put("DeviceType", devType);
		int result = 0;
		try {
			db = helper.getWritableDatabase();
			String whereClause = "DeviceMac = ?";
			// Returns 1 when the MAC exists in DeviceTable and 0 otherwise. SensorInfo is not
			// touched.
			result = db.update("DeviceTable", values, whereClause, new String[] { String.valueOf(mac) });
		} catch (SQLException e) {
			e.printStackTrace();
			Log.e(tableTag, "change device type failed!");
		} finally {
			if(db.isOpen())
				db.close();
		}
		return result;
	}

}
