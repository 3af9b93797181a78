/*
 * Stores and reads Notify records in the notifydb SQLite table. putData turns a Notify into
 * ContentValues for insert, and setSceneValues copies a cursor row back into a Notify for query
 * and queryById. Each of insert, query, queryById and clear creates its own DatabaseHelper, gets a
 * writable database, works on it and closes it. It does all of this while holding the static
 * sLock, so calls from any instances run one at a time. Exceptions in insert, query and queryById
 * are caught and turned into -1 or null, while clear lets them propagate.
 */
package com.melravik.app.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.melravik.app.db.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class NotifysDB {
    public static final String TABLE = "notifydb";

    private static final String DB_FIELD_ID = "_id";
    private static final String DB_FIELD_ACTIVITY = "activity";
    private static final String DB_FIELD_TIME = "time";
    private static final String DB_FIELD_CONTENT = "content";
    private static final String DB_FIELD_TYPE = "type";
    private static final String DB_FIELD_SCENETITLE = "title";
    private static final String DB_FIELD_URL = "url";
    private static final String DB_FIELD_PKG = "pkg";

    /**
     * Columns read back by query and queryById. setSceneValues looks each one up by name, so their
     * order here does not matter, but every column it reads must be listed.
     */
    private static final String[] COLUMUS = new String[] {DB_FIELD_ID,
            DB_FIELD_CONTENT, DB_FIELD_SCENETITLE, DB_FIELD_TYPE, DB_FIELD_TIME, DB_FIELD_ACTIVITY,
            DB_FIELD_URL, DB_FIELD_PKG };

    /**
     * Static, so one monitor is shared by every NotifysDB instance; the zero-length array is only
     * ever used as a lock.
     */
    private static final byte[] sLock = new byte[0];

    /**
     * Built from the same column constants used for reads and writes, so renaming a constant
     * changes the table definition too; _id autoincrements, and type is the only other INTEGER
     * column.
     */
    public static String CREATE_TABLE = "create table notifydb ("
            + DB_FIELD_ID +" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
            + DB_FIELD_SCENETITLE +" text,"
            + DB_FIELD_CONTENT + " text,"
            + DB_FIELD_TIME + " text,"
            + DB_FIELD_ACTIVITY + " text,"
            + DB_FIELD_PKG + " text,"
            + DB_FIELD_URL + " text,"
            + DB_FIELD_TYPE + " INTEGER)";
    private Context context;

    /**
     * Returns null for a null item. Activity, url and pkg are added only when non-empty, so an
     * empty value ends up as NULL in the row rather than as empty text. Content, time, title and
     * type are always added.
     */
    public ContentValues putData(Notify item){
        ContentValues values = null;
        if (item == null)
            return values;
        values = new ContentValues();
        values.put(DB_FIELD_CONTENT, item.getContent());
        values.put(DB_FIELD_TIME, item.getTime());
        values.put(DB_FIELD_SCENETITLE, item.getTitle());
        values.put(DB_FIELD_TYPE, item.getType());
        if (!TextUtils.isEmpty(item.getActivity())) {
            values.put(DB_FIELD_ACTIVITY, item.getActivity());
        }
        if (!TextUtils.isEmpty(item.getUrl())) {
            values.put(DB_FIELD_URL, item.getUrl());
        }
        if (!TextUtils.isEmpty(item.getPkg())) {
            values.put(DB_FIELD_PKG, item.getPkg());
        }
        return values;
    }

    public NotifysDB(Context context){
        this.context=context;
    }

    /**
     * 插入一条数据
     * @param item
     * @return
     */
    public long insert(Notify item){
        // A null item returns -1 before any locking or database work.
        if (item == null) {
            return -1;
        }
        long result = -1;
        ContentValues values = null;
        SQLiteDatabase database = null;
        try {
            synchronized(sLock){
                values = putData(item);
                DatabaseHelper mOpenHelper=new DatabaseHelper(this.context);
                database = mOpenHelper.getWritableDatabase();
                if (database == null)
                    return result;
                if (values != null) {
                    // SQLiteDatabase.insert returns the new row id, or -1 on error, the same value
                    // returned when an exception is caught.
                    result = database.insert(TABLE, null, values);
                }
                database.close();
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 查询所有数据
     * @return
     */
    public List<Notify> query(){
        List<Notify> list = null;
        try {
            list = new ArrayList<Notify>();
            Cursor c = null;
            SQLiteDatabase database = null;
            synchronized(sLock){
                DatabaseHelper mOpenHelper=new DatabaseHelper(this.context);
                database = mOpenHelper.getWritableDatabase();
                if (database == null)
                    return null;
                c = database.query(TABLE, COLUMUS, null, null, null, null,
                        null);
                while(c.moveToNext()) {
                    Notify item = new Notify();
                    setSceneValues(c, item);
                    // Inserting at index 0 reverses the cursor order, so the last row the cursor
                    // returns comes first in the list.
                    list.add(0, item);
                }
                if (c != null) {
                    c.close();
                    c = null;
                }
                if (database != null) {
                    database.close();
                    database = null;
                }
            }
        } catch (Exception e) {
            // Any exception discards the partly filled list, so callers get null instead of some
            // of the rows.
            list = null;
        }
        return list;
    }

    /**
     * 根据id查询数据
     * @param id
     * @return
     */
    public Notify queryById(int id) {
        Notify item = null;
        try {
            Cursor c = null;
            SQLiteDatabase database = null;
            synchronized (sLock) {
                DatabaseHelper mOpenHelper = new DatabaseHelper(this.context);
                database = mOpenHelper.getWritableDatabase();
                if (database == null)
                    return null;
                c = database.query(TABLE, COLUMUS, DB_FIELD_ID + "=" + id,
                        null, null, null, null);
                // The item is created before the cursor is checked, so an id with no matching row
                // yields an empty Notify, not null; only a null database or an exception gives
                // null.
                item = new Notify();
                if (c.moveToNext()) {
                    setSceneValues(c, item);
                }
                if (c != null) {
                    c.close();
                    c = null;
                }

                if (database != null) {
                    database.close();
                    database = null;
                }
            }
        } catch (Exception e) {
            item = null;
        }
        return item;
    }

    private void setSceneValues(Cursor c, Notify item){
        item.setId(c.getInt(c.getColumnIndex(DB_FIELD_ID)));
        item.setTime(c.getString(c.getColumnIndex(DB_FIELD_TIME)));
        item.setType(c.getInt(c.getColumnIndex(DB_FIELD_TYPE)));
        item.setTitle(c.getString(c.getColumnIndex(DB_FIELD_SCENETITLE)));
        item.setContent(c.getString(c.getColumnIndex(DB_FIELD_CONTENT)));
        item.setActivity(c.getString(c.getColumnIndex(DB_FIELD_ACTIVITY)));
        item.setUrl(c.getString(c.getColumnIndex(DB_FIELD_URL)));
        item.setPkg(c.getString(c.getColumnIndex(DB_FIELD_PKG)));
    }

    /**
     * 清空数据库
     */
    public void clear(){
        // Deletes every row but keeps the table; unlike the other operations, exceptions are not
        // caught here.
        synchronized(sLock){
            DatabaseHelper mOpenHelper=new DatabaseHelper(this.context);
            SQLiteDatabase database = mOpenHelper.getWritableDatabase();
            if (database != null) {
                database.delete(TABLE, null, null);
                database.close();
            }
            database = null;
        }
    }
}
