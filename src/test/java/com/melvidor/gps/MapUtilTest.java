/*
 * Checks MapUtil against known inputs: the zone text and the Config fields getzone fills for a
 * given default time zone and locale, the conversion of a point to the China offset and back,
 * distances in kilometres, and the hold-time text between two dates. TimeZone.setDefault changes
 * the zone for the whole JVM, so the zone saved here is put back after each test.
 */
package com.melvidor.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.MapUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class MapUtilTest {
    /**
     * Captured when the test instance is made, before any test changes the default zone.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /**
     * Sets both the default zone and the locale qualifiers before calling getzone, which returns
     * the zone as text and fills Config's zone, language and country fields.
     */
    private String zoneFor(String timeZone, String qualifiers) {
        TimeZone.setDefault(TimeZone.getTimeZone(timeZone));
        RuntimeEnvironment.setQualifiers(qualifiers);
        Context context = RuntimeEnvironment.getApplication();
        return MapUtil.getzone(context);
    }

    @Test
    public void zoneLanguageAndCountryComeFromThePhone() {
        assertEquals("8", zoneFor("Asia/Shanghai", "zh-rCN"));
        assertEquals(8, Config.ZONE);
        assertEquals("chs", Config.LANG);
        assertEquals("CN", Config.CountryZipCode);
        assertEquals("8", Config.TM);

        zoneFor("Asia/Taipei", "zh-rTW");
        assertEquals("chi", Config.LANG);

        // A half-hour zone: the text keeps 5.5 while the integer Config.ZONE holds 5.
        assertEquals("5.5", zoneFor("Asia/Kolkata", "en-rIN"));
        assertEquals(5, Config.ZONE);
        assertEquals("eng", Config.LANG);
        assertEquals("IN", Config.CountryZipCode);

        assertEquals("-3", zoneFor("America/Sao_Paulo", "pt-rBR"));
        assertEquals("pt", Config.LANG);
    }

    @Test
    public void gpsAndChinaCoordinatesConvertBothWays() {
        double lat = 39.9087, lng = 116.3975;
        String[] gj = MapUtil.GPS_GJ(lat, lng).split(",");
        double gjLat = Double.parseDouble(gj[0]), gjLng = Double.parseDouble(gj[1]);
        // inside China the offset is a few hundred metres
        double shift = MapUtil.getDistance(lat, lng, gjLat, gjLng);
        // The forward shift is checked only for size, 0.2 to 0.8 km, while the reverse conversion
        // must land within 1e-7 degrees of the starting point.
        assertTrue("shift " + shift, shift > 0.2 && shift < 0.8);
        String[] back = MapUtil.GJ_GPS(gjLat, gjLng).split(",");
        assertEquals(lat, Double.parseDouble(back[0]), 1e-7);
        assertEquals(lng, Double.parseDouble(back[1]), 1e-7);

        // outside China nothing moves
        assertTrue(MapUtil.outOfChina(48.8566, 2.3522));
        assertEquals("48.8566,2.3522", MapUtil.GPS_GJ(48.8566, 2.3522));
    }

    @Test
    public void distancesAreInKilometres() {
        // One degree of latitude at this longitude comes to about 111.3 km.
        assertEquals(111.3, MapUtil.getDistance(30.0, 120.0, 31.0, 120.0), 0.1);
        // Beijing to Shanghai
        assertEquals(1068, MapUtil.getDistance(39.9042, 116.4074, 31.2304, 121.4737), 5);
        assertEquals(0, MapUtil.getDistance(22.5, 114.1, 22.5, 114.1), 1e-9);
    }

    @Test
    public void holdTimeTextsStartAtThreeMinutes() {
        Date now = new Date(1_700_000_000_000L);
        // Two minutes apart gives no text, 40 minutes gives minutes only, and 125 minutes is split
        // into 2h and 5min.
        assertEquals("", MapUtil.getDatePoor(now, new Date(now.getTime() - 2 * 60000L)));
        assertEquals("40min", MapUtil.getDatePoor(now, new Date(now.getTime() - 40 * 60000L)));
        assertEquals("2h 5min", MapUtil.getDatePoor(now, new Date(now.getTime() - 125 * 60000L)));
    }
}
