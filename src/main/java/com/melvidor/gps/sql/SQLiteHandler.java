/*
 * Holds one SQLiteBase on GPS.db at version 1. The first setSqLite call builds it and later calls
 * reopen it. closeSqLite closes it and clears the field, so the next call builds a new one.
 */
package com.melvidor.gps.sql;

import android.content.Context;

public class SQLiteHandler {
	public SQLiteBase sqlite = null;

	public void setSqLite(String TAG,Context context) {
		int DATABASE_VERSION=1;
		System.out.println(TAG+ "-setSqLite()-" + (sqlite != null) + "-DATABASE_VERSION="
				+ DATABASE_VERSION);
		if (sqlite == null)
			sqlite = new SQLiteBase(context, "GPS.db", DATABASE_VERSION);
		else
			sqlite.open();
		System.out.println(TAG+ "-setSqLite()-" + (sqlite != null) + "-DATABASE_VERSION="
				+ DATABASE_VERSION);
	}

	public void closeSqLite() {
		sqlite.closeDatabase();
		sqlite = null;
	}
}
