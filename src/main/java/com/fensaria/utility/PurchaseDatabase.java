/*
 * Stores pending orders in a SQLite table of four text columns, so they outlive the app until a
 * server check succeeds. The constructor opens a writable database at once, and the inner helper
 * creates the table on first use. Insert, query and delete all go through that one handle, and
 * close releases it. Rows have no key or uniqueness rule: inserting the same startID twice keeps
 * two rows, and deleting by that startID removes both.
 */
package com.fensaria.utility;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Orders kept until the server has checked them.
 */
public class PurchaseDatabase {
	
	private static final String DATABASE_NAME = "purchase.db";
	private static final int DATABASE_VERSION = 1;
	
	private static final String FORCHECK_TABLE_NAME = "forcheck";
	private static final String FORCHECK_START_ID_COL = "startID";
	private static final String FORCHECK_SIGNED_DATA_COL = "signedData";
	private static final String FORCHECK_SIGNATURE_COL = "signature";
	private static final String FORCHECK_USER_ID_COL = "userID";
	
	// query column order: 0 startID, 1 signedData, 2 signature, 3 userID
	private static final String[] FORCHECK_COLUMNS = {
		FORCHECK_START_ID_COL, FORCHECK_SIGNED_DATA_COL, FORCHECK_SIGNATURE_COL, FORCHECK_USER_ID_COL
	};
	
	private DatabaseHelper mDatabaseHelper;
	private SQLiteDatabase mDb;
	
	public PurchaseDatabase(Context context) {
		mDatabaseHelper = new DatabaseHelper(context);
		// Opening here means the constructor may do disk I/O and runs onCreate on first launch.
		mDb = mDatabaseHelper.getWritableDatabase();
	}
	
	public void close() {
		mDatabaseHelper.close();
	}
	
	public void insertForCheck(String startID, String signedData, String signature, String userID) {
		ContentValues values = new ContentValues();
		values.put(FORCHECK_START_ID_COL, startID);
		values.put(FORCHECK_SIGNED_DATA_COL, signedData);
		values.put(FORCHECK_SIGNATURE_COL, signature);
		values.put(FORCHECK_USER_ID_COL, userID);
		mDb.insert(FORCHECK_TABLE_NAME, null, values);
	}
	
	public Cursor queryAllForcheckItems() {
		// The caller owns the returned Cursor and must close it; its columns come in
		// FORCHECK_COLUMNS order.
		return mDb.query(FORCHECK_TABLE_NAME, FORCHECK_COLUMNS, null, null, null, null, null);
	}
	
	/**
	 * checked true: the server has checked the order, so it is removed.
	 */
	public void deleteForCheck(String startID, boolean checked) {
		// With checked false the row is kept, so the next query returns it again.
		if (checked) {
			mDb.delete(FORCHECK_TABLE_NAME, FORCHECK_START_ID_COL + "=?", new String[] { startID });
		}
	}
	
	private class DatabaseHelper extends SQLiteOpenHelper {
		
		public DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}
		
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + FORCHECK_TABLE_NAME + " ("
					+ FORCHECK_START_ID_COL + " TEXT, "
					+ FORCHECK_SIGNED_DATA_COL + " TEXT, "
					+ FORCHECK_SIGNATURE_COL + " TEXT, "
					+ FORCHECK_USER_ID_COL + " TEXT)");
		}
		
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
