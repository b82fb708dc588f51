/*
 * Holds the app's custom permission names as string constants inside a nested permission class.
 */
package com.melvidor.gps;

public final class Manifest { 
    public static final class permission {
        public static final String MAPS_RECEIVE="com.melvidor.gps.permission.MAPS_RECEIVE";
        public static final String gps="baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.melvidor.gps";
    }
}
