/*
 * Wraps the ADS table for a single caller. open() builds a fresh DatabaseHelper and takes a
 * writable database, and the insert, delete, query and update methods then run directly on that
 * handle, with no locking or transactions. Because db stays null until open() runs, every other
 * method needs open() first. close() releases the helper's connection.
 */
package com.melravik.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class AdsDao {
	final String tag = "AdsDao";			
	private Context context;

	public static String selectAllQuery = "SELECT * FROM ADS ";
	
	public static String orderByClause = " order by create_time";

	public SQLiteDatabase db = null;
	
	DatabaseHelper helper = null;

	public AdsDao(Context context) {
		this.context = context;
	}
	

	public void open() throws SQLException {
		helper = new DatabaseHelper(context);
		db = helper.getWritableDatabase();
	}
	
	public void close() {
		helper.close();
	}

	/**
	 * insert an ad
	 */
	public Long insert(int _id, String title, String start_time, String end_time , String image_url , String click_url ,String create_time, String update_time, String storage_flag  ,  String storage_url    ) {

		ContentValues args = new ContentValues();
		args.put("_id", _id);
		args.put("title", title);
		args.put("start_time", start_time);
		args.put("end_time", end_time);
		args.put("image_url", image_url);
		args.put("click_url", click_url);
		args.put("create_time", create_time);
		args.put("update_time", update_time);
		args.put("storage_flag", storage_flag);
		args.put("storage_url", storage_url);

		// SQLiteDatabase.insert returns the new row id, or -1 if the insert fails, for example
		// when the _id already exists.
		return db.insert("ADS", "_id", args);
	}
	/**
	 * delete ads whose _id is non-zero
	 */
	public int deleteAll() {
		// The bare column name acts as a boolean test in SQLite, so rows whose _id is 0 or NULL
		// are kept.
		final String whereClause = "_id";
		final String[] whereArgs = null;
		return db.delete("ADS", whereClause, whereArgs);
	}
	
	/**
	 * query all ads
	 * 
	 * @return Cursor
	 */
	public Cursor queryAll() {
		String sql = "SELECT  *    FROM ADS  ";
		// The caller owns the returned cursor and must close it.
		return db.rawQuery(sql, null);
	}

	/**
	 * update an ad
	 */
	public long update(int _id, String title, String start_time, String end_time , String image_url , String click_url , String create_time, String update_time, String storage_flag  ,  String storage_url    ) {
		
		ContentValues args = new ContentValues();
		args.put("title", title);
		args.put("start_time", start_time);
		args.put("end_time", end_time);
		args.put("image_url", image_url);
		args.put("click_url", click_url);
		args.put("create_time", create_time);
		args.put("update_time", update_time);
		args.put("storage_flag", storage_flag);
		args.put("storage_url", storage_url);

		String _WHERE = "_id=" + _id;
		// Returns the count of rows changed: 1 when a row with this _id exists, 0 otherwise, since
		// _id is the primary key.
		return db.update("ADS", args, _WHERE, null);
	}
}
