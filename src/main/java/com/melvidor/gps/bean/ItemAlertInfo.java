/*
 * An immutable alert row: four strings fixed by the constructor and only read afterwards. Nulls
 * are stored and returned unchanged.
 */
package com.melvidor.gps.bean;

/**
 * One alert row of the message list; msg is an alert code ("1" to "80") or a plain text.
 */
public class ItemAlertInfo {
    private String imei;
    private String msg;
    private String updatetime;
    private String updateGmt;

    public ItemAlertInfo(String imei, String msg, String updatetime, String updateGmt) {
        this.imei = imei;
        this.msg = msg;
        this.updatetime = updatetime;
        this.updateGmt = updateGmt;
    }

    public String getImei() {
        return imei;
    }

    public String getMsg() {
        return msg;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public String getUpdateGmt() {
        return updateGmt;
    }
}
