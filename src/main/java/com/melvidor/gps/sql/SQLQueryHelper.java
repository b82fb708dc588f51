/*
 * Adds generic conversion between JSON and table rows on top of SQLHelperBase. Writes turn each
 * key of a JSONObject into a string column value and pass the result to the base insert or to
 * SQLiteDatabase.update. Reads turn every cursor row into a JSONObject of column names to string
 * values and collect them in a JSONArray. The other get variants and getJSONObject all end up in
 * get(format, selectionArgs), which subclasses also use for filtered queries and deletes.
 */
package com.melvidor.gps.sql;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Iterator;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class SQLQueryHelper extends SQLHelperBase {
	protected final ReentrantReadWriteLock rwl = new ReentrantReadWriteLock();
	public final Lock r = rwl.readLock();
	public final Lock w = rwl.writeLock();

	public SQLQueryHelper(SQLite sqLite) {
		super(sqLite);
	}

	/**
	 * Inserts rows one at a time; an exception stops the loop, but rows inserted before it are
	 * kept.
	 */
	public void insert(JSONArray result) {
		try {
			System.out.println("insert=" + result.length());
			for (int i = 0; i < result.length(); i++) {
				JSONObject new_object = result.getJSONObject(i);
				insert(new_object);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Drops and then recreates the table, so every stored row is lost.
	 */
	public void reset() {
		dropDatabase();
		createDatabase();
	}

	public long insert(JSONObject object) {
		try {
			ContentValues initialValues = new ContentValues();
			Iterator<String> iterator = object.keys();
			while (iterator.hasNext()) {
				try {
					String key = iterator.next();
					// Every value is stored in its string form; a key whose value cannot be read
					// is skipped while the other keys are kept.
					initialValues.put(key, object.getString(key));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			System.out.println("insert-" + "" + initialValues);
			return insetDataToDb(initialValues);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	public long update(JSONObject object, String whereClause) {
		try {
			ContentValues initialValues = new ContentValues();
			Iterator<String> iterator = object.keys();
			while (iterator.hasNext()) {
				try {
					String key = iterator.next();
					initialValues.put(key, object.getString(key));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			System.out.println("update-" + initialValues + ",whereClause="
					+ whereClause);
			return update(initialValues, whereClause);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	public JSONArray get() {
		return get("SELECT * FROM " + tableName);
	}

	/**
	 * The given object, if not null, comes first, followed by every stored row.
	 */
	public JSONArray get(JSONObject _new_object) {
		JSONArray new_result = new JSONArray();
		try {
			if (_new_object != null)
				new_result.put(_new_object);

			JSONArray result = get();
			for (int i = 0; i < result.length(); i++) {
				new_result.put(result.getJSONObject(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new_result;
	}

	public JSONArray get(String format) {
		return get(format, null);
	}

	public JSONArray get(String format, String[] selectionArgs) {
		System.out.println("query:" + format);
		JSONArray result = new JSONArray();
		Cursor cursor = null;
		try {
			if (openDatabase()) {
				cursor = db.rawQuery(format, selectionArgs);
				while (cursor.moveToNext()) {
					JSONObject obj = new JSONObject();
					// Columns are read as strings, so numeric values come back as text.
					for (int i = 0; i < cursor.getColumnCount(); i++) {
						obj.put(cursor.getColumnName(i), cursor.getString(i));
					}
					result.put(obj);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDatabase();
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	public JSONObject getJSONObject() {
		try {
			JSONArray result = get();
			if (result.length() > 0) {
				return result.getJSONObject(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * whereClause is passed with no bound arguments, so any values must be written into it;
	 * returns the number of affected rows, or -1 on failure.
	 */
	public long update(ContentValues new_values, String whereClause) {
		try {
			return db.update(tableName, new_values, whereClause, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

}
