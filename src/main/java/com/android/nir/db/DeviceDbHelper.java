/*
 * Defines the SQLite schema for the device store, and creates or upgrades it based on the version
 * number passed to the constructor. Version 1 holds only DeviceTable. Version 2 adds SensorInfo,
 * which is keyed by the same device MAC as DeviceTable.
 */
package com.android.nir.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 设备数据库
 * */
public class DeviceDbHelper extends SQLiteOpenHelper {
	/**
	 * This copy of the schema version lets onCreate decide which tables to build.
	 */
	private int version = 0;

	private String createDeviceTableSql = "CREATE TABLE DeviceTable" + "("
			+ "DeviceMac VARCHAR PRIMARY KEY," + "DeviceName VARCHAR NOT NULL,"
			+ "DeviceType INT NOT NULL" + ")";

	private String createSensorInfoSql = "CREATE TABLE SensorInfo" + "("
			+ "DeviceMac VARCHAR PRIMARY KEY," + "RingName VARCHAR,"
			+ "RingUri VARCHAR," + "WarnDistance INT,"
			+ "LocationLatitude DOUBLE," + "LocationLongitude DOUBLE,"
			+ "LocationAdress VARCHAR," + "SensorSkin INT,"
			+ "SensorSPF INT" + ")";

	private String migrateDeviceTableSql = "INSERT INTO DeviceTable SELECT *"
			+",'','',100,0.0,0.0"
			+" FROM tempDeviceTable";

	private String dropTempTableSql = "DROP TABLE tempDeviceTable";

	public DeviceDbHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		this.version = version;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Any version other than 1 or 2 creates no tables.
		if(1 == this.version){
			db.execSQL(createDeviceTableSql);
		}else if(2 == this.version) {
			db.execSQL(createDeviceTableSql);
			db.execSQL(createSensorInfoSql);
		}
	}

	/**
	 * 从版本1升级时只创建SensorInfo表
	 * */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Existing DeviceTable rows are left as they are, and any other old version runs no SQL
		// here.
		if(oldVersion==1){
			db.execSQL(createSensorInfoSql);
		}
	}

}
