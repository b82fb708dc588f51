/*
 * A mutable holder for one row of the device list, with one getter and setter per field and no
 * logic. Nothing here checks the values; unset strings stay null and unset ints stay 0.
 */
package com.melvidor.gps.bean;

/**
 * One row of the device list: flag is "online", "offline" or "empty", device is the text
 * "name[imei]", imei holds the status line, and id the device's imei.
 */
public class DeviceListBean {
    private String flag;
    private String device;
    private String imei;
    /**
     * The three int fields are passed through unchanged and are 0 until a caller sets them.
     */
    private int leftIcon;
    private int rightIcon;
    private int marker;
    private String id;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public int getLeftIcon() {
        return leftIcon;
    }

    public void setLeftIcon(int leftIcon) {
        this.leftIcon = leftIcon;
    }

    public int getRightIcon() {
        return rightIcon;
    }

    public void setRightIcon(int rightIcon) {
        this.rightIcon = rightIcon;
    }

    public int getMarker() {
        return marker;
    }

    public void setMarker(int marker) {
        this.marker = marker;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
