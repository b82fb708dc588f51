/*
 * Static helpers for locale setup, coordinates and elapsed time. getzone fills shared Config
 * fields from the phone's zone and locale. Both coordinate converters go through toGcj, which
 * leaves points outside the China box untouched and otherwise adds an offset built from
 * transformLat and transformLng; the reverse direction inverts that offset by iteration.
 * getDatePoor builds on getminPoor, which in turn builds on minsBetween.
 */
package com.melvidor.gps.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.melvidor.gps.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Map and time helpers: the phone's zone and language, China's GCJ-02 offset against GPS (WGS-84)
 * coordinates, distances, and time differences for the status lines.
 */
public class MapUtil {
    private static final double PI = Math.PI;
    /** Krasovsky ellipsoid, on which the GCJ-02 offset is defined. */
    private static final double A = 6378245.0;
    /**
     * Square of the first eccentricity of the same ellipsoid.
     */
    private static final double EE = 0.00669342162296594323;
    /**
     * Equatorial radius in km, so getDistance returns km.
     */
    private static final double EARTH_RADIUS = 6378.137;

    /**
     * Sets Config.ZONE (whole hours from UTC), Config.LANG ("chs", "chi", "es", ... "eng") and
     * Config.CountryZipCode ("CN", "US", ...) from the phone's time zone and language, and returns
     * the offset in hours ("8", "5.5", "-3"), which the server calls take as tm and which is also
     * kept in Config.TM.
     */
    public static String getzone(Context context) {
        // Offset in milliseconds for the current moment, with daylight saving included.
        int offset = TimeZone.getDefault().getOffset(System.currentTimeMillis());
        // Integer division truncates, so a +5:30 zone (19,800,000 ms) gives a ZONE of 5.
        Config.ZONE = offset / 3600000;
        Locale locale = context.getResources().getConfiguration().locale;
        try {
            Config.LANG = IOUtils.lang(locale.getLanguage() + "_" + locale.getCountry());
        } catch (Exception e) {
            // a language without a country
            Config.LANG = "eng";
        }
        Config.CountryZipCode = locale.getCountry().toUpperCase(Locale.ENGLISH);
        // Whole-hour zones print without a decimal, while +5:30 prints as 5.5 and -3:30 as -3.5.
        String tm = offset % 3600000 == 0 ? String.valueOf(offset / 3600000) : String.valueOf(offset / 3600000.0);
        Config.TM = tm;
        return tm;
    }

    /**
     * Rough box around China, outside which no GCJ-02 offset applies.
     */
    public static boolean outOfChina(double lat, double lng) {
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    /**
     * GPS (WGS-84) to GCJ-02, as "lat,lng".
     */
    public static String GPS_GJ(double lat, double lng) {
        double[] gj = toGcj(lat, lng);
        return gj[0] + "," + gj[1];
    }

    /**
     * GCJ-02 back to GPS (WGS-84), as "lat,lng": the offset is taken off and the guess refined
     * until it maps onto the given point.
     */
    public static String GJ_GPS(double lat, double lng) {
        double wLat = lat;
        double wLng = lng;
        // Each pass shifts the guess by how far its forward transform misses the target. The
        // offset changes slowly with position, so five passes bring the guess close. Outside China
        // toGcj is the identity, so the input comes back unchanged.
        for (int i = 0; i < 5; i++) {
            double[] gj = toGcj(wLat, wLng);
            wLat += lat - gj[0];
            wLng += lng - gj[1];
        }
        return wLat + "," + wLng;
    }

    private static double[] toGcj(double lat, double lng) {
        if (outOfChina(lat, lng)) {
            return new double[]{lat, lng};
        }
        // Both polynomials take their inputs relative to 105°E, 35°N, with longitude first, and
        // return offsets in metres.
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * PI;
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        // Metres become degrees by dividing by the meridian radius of curvature
        // A(1-EE)/(1-EE·sin²φ)^1.5 for latitude, and by the parallel's radius A·cosφ/√(1-EE·sin²φ)
        // for longitude.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * PI);
        return new double[]{lat + dLat, lng + dLng};
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * Great-circle distance in km.
     */
    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lng1) - Math.toRadians(lng2);
        // Haversine formula: a and b are the latitude and longitude differences in radians, and s
        // is the central angle. One degree of latitude gives s = π/180, which times 6378.137 is
        // about 111.3 km.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * EARTH_RADIUS;
    }

    /**
     * A point in the Amap map's coordinates (GCJ-02) from GPS or Baidu ones.
     */
    public static LatLng convert(LatLng latLng, CoordinateConverter.CoordType type, Context context) {
        // The converter is built fresh for each call, then given the source type, then the point,
        // and only then converted.
        CoordinateConverter converter = new CoordinateConverter(context);
        converter.from(type);
        converter.coord(latLng);
        return converter.convert();
    }

    /**
     * True when the given package is installed; a missing package throws NameNotFoundException,
     * which is read as false.
     */
    public static boolean checkMapAppsIsExist(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Whole minutes from start to end.
     */
    public static int minsBetween(Date start, Date end) {
        // Division truncates toward zero: 179 seconds gives 2, and an end less than a minute
        // before start gives 0.
        return (int) ((end.getTime() - start.getTime()) / 60000);
    }

    /**
     * Whole minutes from then to now.
     */
    public static long getminPoor(Date now, Date then) {
        // The arguments swap order, so a later now gives a positive count.
        return minsBetween(then, now);
    }

    /**
     * How long a device has stood still, as "2h 5min" or "40min"; "" when its last fix is under
     * three minutes old, which the status lines show as moving.
     */
    public static String getDatePoor(Date now, Date then) {
        long min = getminPoor(now, then);
        // A negative count, from a fix time after now, also lands here.
        if (min < 3) {
            return "";
        }
        // For 125 minutes, mins is "5" plus the minutes text, and the result is "2", the hours
        // text, a space and then mins; exactly 60 minutes gives 1 hour and 0 minutes.
        String mins = (min % 60) + UIUtils.getString(R.string.mins);
        if (min < 60) {
            return mins;
        }
        return (min / 60) + UIUtils.getString(R.string.hrs) + " " + mins;
    }

    /**
     * The text read in the given pattern, or null when it does not match.
     */
    public static Date getDateTime(String pattern, String text) {
        try {
            // A new formatter is made per call because SimpleDateFormat keeps parse state and
            // cannot be shared between threads. The English locale keeps month and day names
            // readable whatever the phone's language. A bad pattern is caught too and gives null.
            return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(text);
        } catch (Exception e) {
            return null;
        }
    }
}
