/*
 * A mutable pair of strings. The lower-case w in getwName, setwPhone and the other accessors is
 * how callers must spell them.
 */
package com.melvidor.gps.bean;

/**
 * One white-list contact: a name and a phone number.
 */
public class WhiteBean {
    private String wName;
    private String wPhone;

    public String getwName() {
        return wName;
    }

    public void setwName(String wName) {
        this.wName = wName;
    }

    public String getwPhone() {
        return wPhone;
    }

    public void setwPhone(String wPhone) {
        this.wPhone = wPhone;
    }
}
