/*
 * Defines the local SQLite schema of the CART, ADS and config tables and hands out a process-wide
 * helper through getInstance. The public constructor lets AdsDao open its own separate helper on
 * the same file. When the stored schema version is below databaseVersion, onUpgrade drops all
 * three tables and rebuilds them, so every existing row is lost.
 */
package com.melravik.app.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	static String databaseName = "melravik.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open.
	 */
	static int databaseVersion = 17;
	/**
	 * 购物车 create table
	 */
	String createCartTable = "CREATE TABLE  IF NOT EXISTS  [CART] ([_id] INTEGER  PRIMARY KEY NOT NULL,[url] TEXT NULL,[product_id] INTEGER NULL ,[qishu] INTEGER NULL ,[sid] INTEGER NULL ,[pid] INTEGER NULL ,[title] TEXT NULL, [price] INTEGER NULL, [shengyucishu] INTEGER NULL, [create_time] INTEGER NULL, [zongcanyurenshu] INTEGER NULL, [count] INTEGER NOT NULL, [increasing_price] INTEGER NOT NULL, [canyuqishu] INTEGER NOT NULL, [support_duoqi] INTEGER NOT NULL)";

	/**
	 * ADS create table
	 */
	String createAdsTable = "CREATE TABLE  IF NOT EXISTS  [ADS] ([_id] INTEGER  PRIMARY KEY NOT NULL,[title] TEXT NOT NULL,[start_time] TEXT NOT NULL ,[end_time] TEXT NOT NULL ,[image_url] TEXT NOT NULL ,[click_url] TEXT NOT NULL ,[create_time] TEXT  NOT NULL, [update_time] TEXT  NOT NULL, [storage_flag] TEXT NOT NULL, [storage_url] TEXT NOT NULL)";

	/**
	 * Singleton instance
	 */
	private static DatabaseHelper instance;  


	public DatabaseHelper(Context context) {
		super(context, databaseName, null, databaseVersion);
	}

	
	public static synchronized DatabaseHelper getInstance(Context context) {

	    // The method is synchronized on the class, so two threads cannot both create an instance.
	    // Later contexts are ignored once the instance exists.
	    if (instance == null) {
	        instance = new DatabaseHelper(context);
	    }  
	    return instance;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		try {

			// A failure here skips the remaining statements, because one catch covers all three.
			db.execSQL(createCartTable);
			db.execSQL(createAdsTable);
			db.execSQL("CREATE TABLE config (paraname TEXT PRIMARY KEY,paravalue TEXT);");
		} catch (SQLException e) {	
			e.printStackTrace();
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + "CART");
		db.execSQL("DROP TABLE IF EXISTS "+' '+"ADS");
		db.execSQL("DROP TABLE IF EXISTS "+' '+"config");
		onCreate(db);
	}
}
