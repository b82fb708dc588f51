/*
 * Holds a single mutable string; splitting it into its parts is left to whoever reads it.
 */
package com.melvidor.gps.bean;

/**
 * One feedback row, its fields joined with "@@@" (time@@@imei@@@msg@@@...).
 */
public class SetfbBean {
    private String str;

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }
}
