/*
 * Process-wide state kept in static fields that onCreate sets up once: the context, a preference
 * helper on the "config" file, the push flag, and the device list when a login is saved. initData
 * parses the saved JSON array into two parallel lists and picks a current device through
 * getSelDevice. setCurrent copies that device's imei, name, marker and online flag into the
 * current* fields and Config.state. initData and getSharedPreferenceUtil depend on onCreate having
 * run, because preferenceUtil is only assigned there.
 */
package com.melvidor.gps;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.melvidor.gps.base.BackService;
import com.melvidor.gps.base.Tcp;
import com.melvidor.gps.bean.DeviceInfo;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.FileUtils;
import com.melvidor.gps.util.SharedPreferenceUtil;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the signed-in account's devices and the one being worked on (current*, and its online
 * state in Config.state), rebuilt from the saved device list (pref locate_info) at a start with a
 * saved session and whenever a screen saves a new list. It also
 * starts the background services Tcp (push and heartbeat) and BackService.
 */
public class MelviDorApplication extends Application {
    public static MelviDorApplication mInstance;
    private static Context mContext;
    /**
     * Backs every preference read in this class; it is null until onCreate runs, so an earlier
     * initData call throws a NullPointerException.
     */
    private static SharedPreferenceUtil preferenceUtil;

    public static DeviceInfo currentDevice;
    public static String currentImei = "";
    public static String currentName;
    public static int currentIcon;
    public static boolean demo = false;
    /**
     * This list and currentImeilist are filled side by side, so index i of one always matches
     * index i of the other.
     */
    public static List<DeviceInfo> currentDeviceList = new ArrayList<DeviceInfo>();
    public static List<String> currentImeilist = new ArrayList<String>();
    /** The saved device list as JSON array text. */
    public static String currentDeviceInfos = "";
    /** The last alert: "time;latlng;speed;degree;source;message;". */
    public static String alertmsg = "";
    public static String channelId = "";
    /** Push is on once the first run has written the push flag. */
    public static boolean push = false;

    public boolean isLogon = false;
    public boolean autoLogon = false;
    public int actionId = 0;
    public boolean bindPushMessageService = false;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        mContext = getApplicationContext();
        preferenceUtil = new SharedPreferenceUtil(this, "config");
        push = FileUtils.readpush(this);
        // The saved login flag alone decides whether devices are loaded at start; the stored
        // preimei is passed as the imei to select.
        if (preferenceUtil.getBoolean(Config.ISLOGIN)) {
            initData(preferenceUtil.getString("preimei"));
        }
        // Both starts share one try, so if the first throws, the second service is not started
        // either.
        try {
            startService(new Intent(this, Tcp.class));
            startService(new Intent(this, BackService.class));
        } catch (Exception e) {
            // not allowed while the app is in the background
        }
    }

    public static Context getContext() {
        return mContext;
    }

    public static SharedPreferenceUtil getSharedPreferenceUtil() {
        return preferenceUtil;
    }

    /**
     * Reloads the device list from pref locate_info and makes the device with this imei the
     * current one; when none has it, the first device is taken, and with no devices there is no
     * current device.
     */
    public static void initData(String imei) {
        currentDeviceInfos = preferenceUtil.getString(Config.ZX_LOCATE_INFO);
        // Both lists are emptied before parsing, so an empty or unreadable saved string leaves no
        // stale devices behind.
        currentDeviceList.clear();
        currentImeilist.clear();
        // Any parse failure is swallowed. Devices parsed before the failing element stay; for
        // example, if element 3 is malformed, elements 0 to 2 remain in both lists.
        try {
            JSONArray array = new JSONArray(currentDeviceInfos);
            for (int i = 0; i < array.length(); i++) {
                DeviceInfo info = new DeviceInfo(array.getJSONObject(i));
                currentDeviceList.add(info);
                currentImeilist.add(info.imei);
            }
        } catch (Exception e) {
            // nothing saved yet
        }
        // Example: with devices A and B and an imei matching B, B becomes current. With an unknown
        // imei, A becomes current. With an empty list, device stays null and setCurrent clears
        // every current* field.
        DeviceInfo device = getSelDevice(imei, false);
        if (device == null && !currentDeviceList.isEmpty()) {
            device = currentDeviceList.get(0);
        }
        setCurrent(device);
    }

    /**
     * The device with this imei in the current list, or null; with select it also becomes the
     * current device.
     */
    public static DeviceInfo getSelDevice(String imei, boolean select) {
        for (DeviceInfo info : currentDeviceList) {
            // A device with a null imei never matches, and when two devices share an imei the
            // first in list order wins.
            if (info.imei != null && info.imei.equals(imei)) {
                if (select) {
                    setCurrent(info);
                }
                return info;
            }
        }
        return null;
    }

    private static void setCurrent(DeviceInfo device) {
        currentDevice = device;
        currentImei = device == null ? "" : device.imei;
        currentName = device == null ? null : device.name;
        currentIcon = device == null ? 0 : device.marker;
        // Only a state of exactly 1 counts as online; any other value, or no device at all, sets
        // Config.state to false.
        Config.state = device != null && device.state == 1;
    }
}
