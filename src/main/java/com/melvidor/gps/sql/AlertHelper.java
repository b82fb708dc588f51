/*
 * Stores alert messages for each device identifier in the Alert table of the shared SQLite
 * database, and reads or deletes them. An AlertInfo becomes a JSON object whose keys match the
 * column names and goes through the inherited generic insert. Reads and deletes run as raw queries
 * through the inherited get. The table exists once the owning database has called createDatabase.
 */
package com.melvidor.gps.sql;

import com.melvidor.gps.bean.AlertInfo;
import com.melvidor.gps.util.DateUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlertHelper extends SQLQueryHelper {
	public AlertHelper(SQLite sqLite) {
		super(sqLite);
		tableName = "Alert";
	}

	@Override
	public void createDatabase() {
		try {
			if (openDatabase()) {
				String tableSQL = "CREATE TABLE if not exists " + tableName
						+ "(";
				tableSQL += "imei TEXT,";
				tableSQL += "msg TEXT, ";
				tableSQL += "updatetime TEXT, ";
				tableSQL += "updatetime_GMT_0 TEXT)";
				db.execSQL(tableSQL);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDatabase();
		}
	}

	@Override
	public void updateDatabase(JSONArray result) {
	}

	public void insert(final String imei, final AlertInfo info) {
		try {
			JSONObject new_object = new JSONObject();
			new_object.put("imei", imei);
			new_object.put("msg", info.msg);
			// Timestamps are kept as UTC text in a fixed-width, zero-padded pattern, so the text
			// comparison and ordering in getLastRecords follow time order.
			new_object.put("updatetime_GMT_0",
					DateUtil.getUTCDateInUrlFormat("yyyy-MM-dd HH:mm:ss",
							info.date));
			insert(new_object);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * With a null date, returns every row for the device; otherwise returns only rows strictly
	 * newer than date, newest first in both cases.
	 */
	public JSONArray getLastRecords(final String imei, final String date) {
		if (date == null) {
			return get("SELECT * FROM " + tableName
					+ " WHERE imei=?  order by updatetime_GMT_0 desc",
					new String[] { String.valueOf(imei) });
		} else {
			return get("SELECT * FROM " + tableName
					+ " WHERE imei=? AND updatetime_GMT_0 > ?"
					+ " order by updatetime_GMT_0 desc",
					new String[] { String.valueOf(imei), date });
		}
	}

	public JSONArray delrecords(final String imei) {
		return get("delete FROM " + tableName + " WHERE imei=?",
				new String[] { String.valueOf(imei) });
	}

	public JSONArray delrecord(final String imei, final String date,
			final String msg) {
		return get("delete FROM " + tableName
				+ " WHERE imei=? and updatetime=? and msg=? ",
				new String[] { String.valueOf(imei), String.valueOf(date),
						String.valueOf(msg) });
	}

	@Override
	public void reset() {
		super.reset();
	}
}
