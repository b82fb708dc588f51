/*
 * Owns the one writable connection shared by all table helpers and keeps a list of them, so that
 * all their tables can be created or dropped together. Subclasses register helpers with
 * addHelperList and then call initDatabase to create the tables.
 */
package com.melvidor.gps.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class SQLite extends SQLiteOpenHelper {
	public SQLiteDatabase db;
	public ArrayList<SQLHelperBase> sqlHelperList;

	public SQLite(Context context, String name, int DATABASE_VERSION) {
		super(context, name, null, DATABASE_VERSION);
		sqlHelperList = new ArrayList<SQLHelperBase>();
		// getWritableDatabase may call onCreate here, before any helper is registered, so that
		// call creates nothing; this is why subclasses call initDatabase afterwards.
		db = getWritableDatabase();
	}

	protected void initDatabase() {
		onCreate(db);
	}

	protected void addHelperList(final SQLHelperBase sqlHelper) {
		sqlHelperList.add(sqlHelper);
	}

	public void open() {
		try {
			this.db = SQLiteDatabase.openDatabase(db.getPath(), null, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void closeDatabase() {
		if (db.isOpen()) {
			System.out.println("closeDatabase().......");
			db.close();
			this.close();
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createAllTable();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops every registered table and recreates it, losing all stored rows.
		dropAllTable();
		onCreate(db);
	}

	@Override
	public synchronized void close() {
		if (this.db != null) {
			this.db.close();
		}
		super.close();
	}

	private void dropAllTable() {
		try {
			for (SQLHelperBase helper : sqlHelperList)
				helper.dropDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void createAllTable() {
		try {
			for (SQLHelperBase helper : sqlHelperList)
				helper.createDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
