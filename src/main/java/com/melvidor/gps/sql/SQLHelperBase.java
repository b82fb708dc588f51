/*
 * Base for per-table helpers, each holding its table name and the connection taken from the shared
 * SQLite object when it is built. openDatabase always reports true and closeDatabase does nothing,
 * so that connection stays open across calls.
 */
package com.melvidor.gps.sql;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;

public abstract class SQLHelperBase {
	protected String tableName;
	protected SQLite sqLite;
	protected SQLiteDatabase db;

	public SQLHelperBase(SQLite sqLite) {
		this.sqLite = sqLite;
		this.db = sqLite.db;
	}

	public abstract void createDatabase();

	public abstract void updateDatabase(JSONArray result);

	protected boolean openDatabase() {
		return true;
	}

	// The shared database stays open; it is closed through SQLite.closeDatabase()
	protected void closeDatabase() {
	}

	/**
	 * Returns the new row id, or -1 if the insert throws.
	 */
	public long insetDataToDb(ContentValues new_values) {
		try {
			if (!openDatabase())
				return -1;
			return db.insert(tableName, null, new_values);
		} catch (Exception e) {
			return -1;
		} finally {
			closeDatabase();
		}
	}

	public void dropDatabase() {
		if (openDatabase()) {
			db.execSQL("DROP TABLE IF EXISTS " + tableName);
		}
	}
}
