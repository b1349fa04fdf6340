/*
 * Keeps string key-value pairs in one SQLite table, shared through a lazily created singleton. The
 * constructor opens a writable database at once, and every get, set, remove and clean runs on that
 * one handle. These four methods catch their errors and log them instead of throwing.
 */
package com.torsalia.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class LocalStorage
{
  private static final String TAG = LocalStorage.class.getSimpleName();
  private static LocalStorage instance = null;
  private static final String DATABASE_NAME = "LocalCache";
  private static final int DATABASE_VERSION = 2;
  private static final String TABLE_NAME = "localdata";
  private DBOpenHelper _dbHelper = null;
  private SQLiteDatabase _db = null;

  /**
   * The first caller's context builds the instance. Later calls return that instance and ignore
   * their own context.
   */
  public static LocalStorage getInstance(Context mContext)
  {
    if (instance == null)
      instance = new LocalStorage(mContext);
    return instance;
  }

  private LocalStorage(Context mContext)
  {
    init(mContext);
  }

  private void init(Context mContext)
  {
    this._dbHelper = new DBOpenHelper(mContext);
    this._db = this._dbHelper.getWritableDatabase();
  }

  public void destroy()
  {
    if (this._db != null)
      this._db.close();
  }

  public void setItem(String key, String value)
  {
    try {
      // key is the table's primary key, so REPLACE overwrites an existing value instead of adding
      // a second row.
      String sql = "replace into localdata(key,value)values(?,?)";
      this._db.execSQL(sql, new Object[] { key, value });
    } catch (Exception e) {
      e.printStackTrace();
      XLog.e("ex - " + e.getMessage());
    }
  }

  /**
   * Returns "" when the key is absent or the query fails, so a stored empty string and a missing
   * key look the same.
   */
  public String getItem(String key) {
    String ret = null;
    try
    {
      String sql = "select value from localdata where key=?";
      Cursor c = this._db.rawQuery(sql, new String[] { key });
      // The primary key allows one row per key. If a second row ever appears, the loop keeps the
      // first value and stops.
      while (c.moveToNext()) {
        if (ret != null) {
          Log.e(TAG, "The key contains more than one value.");
          break;
        }
        ret = c.getString(c.getColumnIndex("value"));
      }
      c.close();
    }
    catch (Exception e) {
      e.printStackTrace();
      XLog.e("ex - " + e.getMessage());
    }
    if (ret == null)
      ret = "";
    return ret;
  }

  public void removeItem(String key)
  {
    try {
      String sql = "delete from localdata where key=?";
      this._db.execSQL(sql, new Object[] { key });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Deletes every row but keeps the table.
   */
  public void clean()
  {
    try {
      String sql = "delete from localdata;";
      this._db.execSQL(sql);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Creates the localdata table on first open. onUpgrade only logs, leaving the existing table and
   * rows in place.
   */
  private class DBOpenHelper extends SQLiteOpenHelper
  {
    DBOpenHelper(Context context)
    {
      super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public void onCreate(SQLiteDatabase db)
    {
      db.execSQL("CREATE TABLE IF NOT EXISTS localdata(key TEXT PRIMARY KEY,value TEXT, extra TEXT, sid Int);");
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
      Log.w(LocalStorage.TAG, "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
    }

    public synchronized void close()
    {
      super.close();
    }
  }
}
