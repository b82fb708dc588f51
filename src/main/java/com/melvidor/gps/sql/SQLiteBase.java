/*
 * Registers the chat and alert helpers on the shared database and creates their tables. onUpgrade
 * only logs, so a version change keeps the existing tables.
 */
package com.melvidor.gps.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class SQLiteBase extends SQLite {
	public ChatHelper chatHelper;
	public AlertHelper alertHelper;

	public SQLiteBase(Context context, String name, int DATABASE_VERSION) {
		super(context, name, DATABASE_VERSION);
		chatHelper = new ChatHelper(this);
		addHelperList(chatHelper);
		initDatabase();
		alertHelper = new AlertHelper(this);
		addHelperList(alertHelper);
		// Runs createDatabase on both helpers again; the chat table is already there and is
		// skipped by if not exists.
		initDatabase();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		System.out.println("onUpgrade-" + "oldVersion=" + oldVersion
				+ ",newVersion=" + newVersion);
	}
}
