/*
 * Exercises the chat and alert tables behind SQLiteHandler on a database named test, which is
 * opened before each test and closed after it. Rows are inserted per device IMEI, read back as
 * JSON arrays by getLastRecords with an optional time bound, and removed per device by delrecords.
 */
package com.melvidor.gps;

import static org.junit.Assert.assertEquals;

import com.melvidor.gps.bean.AlertInfo;
import com.melvidor.gps.bean.ItemChatInfo;
import com.melvidor.gps.sql.SQLiteHandler;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class SqlHelperTest {
    /**
     * One handler per test instance; its sqlite field is used only between setSqLite and
     * closeSqLite.
     */
    private final SQLiteHandler handler = new SQLiteHandler();

    @Before
    public void open() {
        handler.setSqLite("test", RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        handler.closeSqLite();
    }

    /**
     * Builds a text message with its sender and time set directly on the bean.
     */
    private ItemChatInfo chat(String text, String name, long time) {
        ItemChatInfo item = new ItemChatInfo(ItemChatInfo.MSG_TYPE, text);
        item.senderName = name;
        item.date = new Date(time);
        return item;
    }

    @Test
    public void chatsAreKeptPerDeviceNewestFirst() throws Exception {
        long t = 1_700_000_000_000L; // 2023-11-14 22:13:20 UTC
        handler.sqlite.chatHelper.insert("111", chat("first", "mum", t));
        handler.sqlite.chatHelper.insert("111", chat("second", "dad", t + 60000));
        handler.sqlite.chatHelper.insert("222", chat("other", "mum", t));

        // Only device 111's rows come back, newest first, and a null bound means no time limit.
        JSONArray rows = handler.sqlite.chatHelper.getLastRecords("111", null);
        assertEquals(2, rows.length());
        JSONObject newest = rows.getJSONObject(0);
        assertEquals("second", newest.getString("msg"));
        assertEquals("dad", newest.getString("name"));
        // updatetime_GMT_0 holds the insert time as UTC text, one minute after t.
        assertEquals("2023-11-14 22:14:20", newest.getString("updatetime_GMT_0"));

        // The bound is exclusive: the row stamped exactly at it is left out, which leaves only the
        // later message.
        JSONArray later = handler.sqlite.chatHelper.getLastRecords("111", "2023-11-14 22:13:20");
        assertEquals(1, later.length());
        assertEquals("second", later.getJSONObject(0).getString("msg"));

        // Deleting works per device, so the row for 222 stays.
        handler.sqlite.chatHelper.delrecords("111");
        assertEquals(0, handler.sqlite.chatHelper.getLastRecords("111", null).length());
        assertEquals(1, handler.sqlite.chatHelper.getLastRecords("222", null).length());
    }

    @Test
    public void alertsAreKeptPerDeviceAndSurviveReopening() throws Exception {
        JSONObject row = new JSONObject();
        row.put("imei", "111");
        row.put("msg", "3");
        row.put("updatetime", "2023-11-14 22:13:20");
        row.put("updatetime_GMT_0", "2023-11-14 22:13:20");
        handler.sqlite.alertHelper.insert("111", new AlertInfo(row));

        // Closing and reopening by the same name shows that the row was written to the database
        // file rather than held in memory.
        handler.closeSqLite();
        handler.setSqLite("test", RuntimeEnvironment.getApplication());

        JSONArray rows = handler.sqlite.alertHelper.getLastRecords("111", null);
        assertEquals(1, rows.length());
        assertEquals("3", rows.getJSONObject(0).getString("msg"));
        assertEquals("2023-11-14 22:13:20", rows.getJSONObject(0).getString("updatetime_GMT_0"));
        // Alerts are also filtered by device.
        assertEquals(0, handler.sqlite.alertHelper.getLastRecords("222", null).length());

        handler.sqlite.alertHelper.delrecords("111");
        assertEquals(0, handler.sqlite.alertHelper.getLastRecords("111", null).length());
    }
}
