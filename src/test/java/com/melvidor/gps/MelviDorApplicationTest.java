/*
 * Checks how MelviDorApplication.initData picks the current device from the device list JSON kept
 * in shared preferences under Config.ZX_LOCATE_INFO, through the static current fields it sets.
 */
package com.melvidor.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.melvidor.gps.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MelviDorApplicationTest {
    /**
     * Builds one device object as JSON in which only imei, name and marker vary, and the marker is
     * the value that ends up in currentIcon.
     */
    private static String device(String imei, String name, int marker) {
        return "{\"imei\":\"" + imei + "\",\"name\":\"" + name + "\",\"device\":\"615\",\"marker\":" + marker
                + ",\"icon\":1,\"level\":50,\"sec\":60,\"log\":\"IN 2024-05-01 10:00:00\","
                + "\"gps\":\"2024-05-01 10:00:00,22.54321,114.05432,0,90\",\"baidu\":\"22.54621,114.06532\","
                + "\"google\":\"22.54321,114.05432\",\"bat\":\"80\",\"ver\":\"V1.0;3652;0\",\"loc\":\"CN\","
                + "\"startdate\":\"2024-01-01\",\"expdate\":\"2030-01-01\",\"login\":\"demo\"}";
    }

    private static final String DEVICES = "[" + device("111111111111111", "Tom", 3) + ","
            + device("222222222222222", "Ann", 5) + "]";

    @Test
    public void unknownImeiFallsBackToTheFirstDevice() {
        // The list must be stored before initData runs, because initData reads it from
        // preferences.
        MelviDorApplication.getSharedPreferenceUtil().putString(Config.ZX_LOCATE_INFO, DEVICES);

        // an imei not in the list (or none) falls back to the first device
        MelviDorApplication.initData("");
        assertEquals("Tom", MelviDorApplication.currentName);
        assertEquals(3, MelviDorApplication.currentIcon);
    }

    @Test
    public void emptyDeviceListLeavesNoCurrentDevice() {
        // With an empty list, the imei becomes an empty string while the device and the name stay
        // null.
        MelviDorApplication.getSharedPreferenceUtil().putString(Config.ZX_LOCATE_INFO, "[]");
        MelviDorApplication.initData("111111111111111");
        assertEquals(0, MelviDorApplication.currentDeviceList.size());
        assertNull(MelviDorApplication.currentDevice);
        assertNull(MelviDorApplication.currentName);
        assertEquals("", MelviDorApplication.currentImei);
    }
}
