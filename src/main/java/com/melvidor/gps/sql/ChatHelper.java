/*
 * Keeps chat messages for each device identifier, with the sender name, in the Chart table of the
 * shared SQLite database. An ItemChatInfo becomes a JSON object keyed by column name and goes
 * through the inherited generic insert. Reads and deletes run as raw queries through the inherited
 * get, which returns a JSON array of rows.
 */
package com.melvidor.gps.sql;

import com.melvidor.gps.bean.ItemChatInfo;
import com.melvidor.gps.util.DateUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatHelper extends SQLQueryHelper {
	public ChatHelper(SQLite sqLite) {
		super(sqLite);
		tableName = "Chart";
	}

	@Override
	public void createDatabase() {
		try {
			if (openDatabase()) {
				String tableSQL = "CREATE TABLE if not exists " + tableName
						+ "(";
				tableSQL += "imei TEXT,";
				tableSQL += "msg TEXT, ";
				tableSQL += "name TEXT, ";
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

	public void insert(final String imei, final ItemChatInfo item) {
		try {
			JSONObject new_object = new JSONObject();
			new_object.put("imei", imei);
			new_object.put("msg", item.content);
			new_object.put("name", item.senderName);
			// Stored as UTC text in a zero-padded, fixed-width pattern, so the text comparison in
			// getLastRecords matches time order.
			new_object.put("updatetime_GMT_0",
					DateUtil.getUTCDateInUrlFormat("yyyy-MM-dd HH:mm:ss",
							item.date));
			insert(new_object);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public JSONArray getLastRecords(final String imei, final String date) {
		if (date == null) {
			return get("SELECT * FROM " + tableName
					+ " WHERE imei=? order by updatetime_GMT_0 desc",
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

	/**
	 * Matches on device and updatetime only and removes at most one row, so duplicate rows need
	 * repeated calls.
	 */
	public JSONArray delrecord(final String imei, final String date,
			final String msg) {
		return get("delete FROM " + tableName
				+ " WHERE imei=? and updatetime=? Limit 1",
				new String[] { String.valueOf(imei), String.valueOf(date) });
	}

	@Override
	public void reset() {
		super.reset();
	}
}
