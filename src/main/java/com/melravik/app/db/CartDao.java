/*
 * Stores shopping-cart rows in the CART table through the shared DatabaseHelper singleton, so
 * every CartDao uses one connection. Each method locks on that helper and reopens the database if
 * it was closed. Writes run in a transaction that ends in finally and commits only when
 * setTransactionSuccessful was reached. insertOrMerge scans queryAll for the sid, then either
 * inserts a new row or rewrites each matching row through replaceProduct, whose own transaction
 * nests inside the outer one on the same thread. Failures are printed and turned into 0, false or
 * null rather than thrown.
 */
package com.melravik.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.melravik.app.model.VOProduct;
import com.bravoza.lib.utils.LogUtil;

public class CartDao {
	final String tag = "CartDao";		
	
	public static String selectAllQuery = "SELECT * FROM CART ";
	
	public static String orderByClause = " order by create_time";

	/**
	 * Replaced by a new writable handle whenever a method finds it closed.
	 */
	private SQLiteDatabase db = null;
	
	private DatabaseHelper helper = null;

	public CartDao(Context context) {
		// getWritableDatabase may create or upgrade the schema on first use, so construction can
		// touch disk.
		helper = DatabaseHelper.getInstance(context);
		db = helper.getWritableDatabase();
	} 

	/**
	 * Inserts a cart item, or if rows with the same sid exist, adds the count
	 * to them (capped at the remaining count) and returns the number of rows.
	 */
	public Long insertOrMerge(int product_id, String url,String title, int price, 
			int shengyucishu, int create_time, int zongcanyurenshu , int qi_shu , int sid, int count,
			int increasing_price, int canyuqishu,int support_duoqi) {  
		synchronized (helper) {
			if(!db.isOpen())
			{
				db = helper.getWritableDatabase();
			}
			db.beginTransaction(); 
			try {
				boolean isExist = false;
				// A full scan decides whether the sid exists, and the loop stops at the first row
				// whose sid matches.
				Cursor cursor = queryAll();
				 while(cursor.moveToNext())
				 {
					int s =  cursor.getInt(cursor.getColumnIndex("sid")); 
					if (s==sid) {
						 isExist = true;
						 break;
					 }
				 }
				cursor.close();
				if(isExist)
				{
					Cursor cursor2 =  queryBySid(sid);
					 while(cursor2.moveToNext())
					 {			 
						int product_id_db = cursor2.getInt(cursor2.getColumnIndex("product_id")); 
						int sid1 = cursor2.getInt(cursor2.getColumnIndex("sid"));
						int _id = cursor2.getInt(cursor2.getColumnIndex("_id"));
						// The merged count is the incoming count plus the stored one. With count
						// 3, a stored 5 and shengyucishu 6 in the row, _count is 8 and newCount is
						// capped to 6.
						int _count = count + cursor2.getInt(cursor2.getColumnIndex("count"));
						cursor2.getInt(cursor2.getColumnIndex("canyuqishu")); 
						int shengyucishu1 = cursor2.getInt(cursor2.getColumnIndex("shengyucishu"));
						int newCount;
						if (_count<=shengyucishu1)
						{
							newCount = _count;
						} 
						else {
							newCount = shengyucishu1;
						}
						// Always true for rows from queryBySid. The row keeps its stored _id and
						// product_id, while title, price and the other fields take the arguments
						// passed in.
						if(sid1==sid)
						{
							LogUtil.warn("sql", "_count=" + newCount);
							// replaceProduct locks the same helper again, which Java allows on the
							// same thread. Its transaction commits only as part of the outer one.
							replaceProduct(_id, product_id_db,  url, title, price, 
									shengyucishu, create_time, zongcanyurenshu ,qi_shu , sid, newCount,
									increasing_price, canyuqishu, support_duoqi);
						} 
					}
					
					
					db.setTransactionSuccessful();						
					// Returns the count of rows that carry the sid rather than a row id.
					long rows = cursor2.getCount();
					cursor2.close();
					return rows;
				}
				ContentValues args = new ContentValues(); 
				args.put("product_id", product_id);				
				args.put("url", url); 
				args.put("title", title);			
				args.put("price", price); 
				args.put("qishu", qi_shu);
				args.put("sid", sid);
				args.put("shengyucishu", shengyucishu);
				args.put("create_time", create_time);
				args.put("zongcanyurenshu", zongcanyurenshu); 
				args.put("count", count); 
				args.put("increasing_price", increasing_price); 
				args.put("canyuqishu", canyuqishu); 
				args.put("support_duoqi", support_duoqi); 
				// Returns the new row id, or -1 if SQLite rejects the row.
				long result = db.insert("CART", "_id", args);
				db.setTransactionSuccessful();
				return result;
			} catch (SQLException e) { 
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
			// Reached only after an exception, once the transaction has been rolled back.
			return 0L; 
		}
		 
	}
	/**
	 * delete cart rows with the given sid
	 */
	public int deleteBySid(String sid) {
		synchronized (helper) {
			if (!db.isOpen()) {
				db = helper.getWritableDatabase();
			}
			db.beginTransaction();
			try {
				// The sid is bound as a parameter, and the method returns the count of rows
				// deleted.
				final String whereClause = "sid =?";
				final String[] whereArgs = new String[] { sid };
				int result = db.delete("CART", whereClause, whereArgs);
				db.setTransactionSuccessful();
				return result;
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
			return 0;
		}
	}
	
	public boolean updateBySid(int sid, int pid,int _count,int zongcanyurenshu1,int shengyucishu1) { 
		synchronized (helper) {
			if (!db.isOpen()) {
				db = helper.getWritableDatabase();
			}
			db.beginTransaction();
			try {
				ContentValues args = new ContentValues();
				args.put("count", _count);
				args.put("shengyucishu", shengyucishu1);
				args.put("zongcanyurenshu", zongcanyurenshu1);
				args.put("pid",  pid); 
				// Changes every row with this sid and writes the pid column, which insertOrMerge
				// and replaceProduct leave unset. Returns true when at least one row changed.
				String _WHERE = "sid=" + sid;

				boolean result = db.update("CART", args, _WHERE, null) > 0;
				db.setTransactionSuccessful();
				return result;
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
			return false;
		}
	  
	}
	/**
	 * query all cart rows
	 * 
	 * @return Cursor
	 */
	public Cursor queryAll() {
		synchronized (helper) {
			Cursor cursor = null;
			if(!db.isOpen())
			{
				db = helper.getWritableDatabase();
			}
			try {
				// Returns null if the query throws; otherwise the caller must close the cursor.
				String sql = "SELECT  *    FROM CART  ";
				cursor = db.rawQuery(sql, null);
			} catch (SQLException e) { 
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}
			return cursor;
		}
		 
	  
	}

	public Cursor queryBySid(int sid) {
		synchronized (helper) {
			Cursor cursor = null;
			if(!db.isOpen())
			{
				db = helper.getWritableDatabase();
			}
			try { 
				// Only rows whose sid matches are returned. The column list omits pid, so
				// getColumnIndex("pid") on this cursor gives -1.
				String sql = "SELECT _id,url,product_id,title,price , shengyucishu, create_time, zongcanyurenshu, qishu,sid,count ,increasing_price,canyuqishu,support_duoqi  FROM CART WHERE sid = '"
						+ sid + "'";
				 cursor = db.rawQuery(sql, null);
			} catch (SQLException e) { 
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}
			return cursor;
		}
	  
	}
	
	/**
	 * Overwrites the row whose _id equals VOProduct._id with the object's fields, mapping pid to
	 * product_id, thumb to url, money to price, shengyu_renshu to shengyucishu and zong_renshu to
	 * zongcanyurenshu. Returns true when a row matched.
	 */
	public boolean updateProduct(VOProduct VOProduct) { 
		synchronized (helper) {
			if (!db.isOpen()) {
				db = helper.getWritableDatabase();
			}
			db.beginTransaction();
			try {
				ContentValues args = new ContentValues();
				args.put("_id", VOProduct._id);
				args.put("product_id", VOProduct.pid);		
				args.put("url", VOProduct.thumb); 
				args.put("title", VOProduct.title);			
				args.put("price", VOProduct.money); 
				args.put("shengyucishu", VOProduct.shengyu_renshu);			
				args.put("create_time", VOProduct.time);
				args.put("zongcanyurenshu", VOProduct.zong_renshu); 
				args.put("qishu", VOProduct.qishu);
				args.put("sid", VOProduct.sid);
				args.put("count", VOProduct.count); 
				args.put("increasing_price", VOProduct.increasing_price); 
				args.put("canyuqishu", VOProduct.canyuqishu); 
				args.put("support_duoqi", VOProduct.support_duoqi); 
	
				String _WHERE = "_id=" + VOProduct._id;
				Boolean result = db.update("CART", args, _WHERE, null) > 0;
				db.setTransactionSuccessful();
				return result;
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
			return false;
		}
	  
	} 
	
	/**
	 * Overwrites every column except pid on the row with the given _id and returns true when that
	 * row exists. insertOrMerge calls it inside its own transaction, and it also works on its own.
	 */
	public boolean replaceProduct(int _id, int product_id,  String url, String title, int price, 
			int shengyucishu, int create_time, int zongcanyurenshu , int qi_shu , int sid, int count,
			int increasing_price, int canyuqishu, int support_duoqi) { 
		synchronized (helper) {
			if (!db.isOpen()) {
				db = helper.getWritableDatabase();
			}
			db.beginTransaction();
			try {
				ContentValues args = new ContentValues();
				args.put("_id", _id);
				args.put("product_id", product_id); 
				args.put("url", url); 
				args.put("title", title);			
				args.put("price", price); 
				args.put("shengyucishu", shengyucishu);			
				args.put("create_time", create_time);
				args.put("zongcanyurenshu", zongcanyurenshu); 
				args.put("qishu", qi_shu); 
				args.put("sid", sid);
				args.put("count", count);
				args.put("increasing_price", increasing_price); 
				args.put("canyuqishu", canyuqishu); 
				args.put("support_duoqi", support_duoqi); 
	
				String _WHERE = "_id=" + _id;
				int result_int = db.update("CART", args, _WHERE, null);
				Boolean result = result_int > 0;
				LogUtil.warn("sql", "result_int=" + result_int);
				LogUtil.warn("sql", "result=" + result);
				db.setTransactionSuccessful();
				return result;
			} catch (SQLException e) {
				LogUtil.warn("sql", "_count=" + e.getLocalizedMessage());
				e.printStackTrace();
			} catch (Exception e) {
				LogUtil.warn("sql", "_count=" + e.getLocalizedMessage());
				e.printStackTrace();
			} finally {
				LogUtil.warn("sql", "_count=finally");
				db.endTransaction();
			}
			return false;
		}
		 
	} 
}
