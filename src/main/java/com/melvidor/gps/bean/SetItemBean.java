/*
 * Pairs an ImageView with a text string through plain getters and setters with no checks; both
 * fields start as null.
 */
package com.melvidor.gps.bean;

import android.widget.ImageView;

public class SetItemBean {

    private ImageView iv;
    private String str;

    public ImageView getIv() {
        return iv;
    }

    public void setIv(ImageView iv) {
        this.iv = iv;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }
}
