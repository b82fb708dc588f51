/*
 * Holds one playback point parsed from a JSONObject: two "lat,lng" strings ("google", "baidu"), a
 * separate latitude/longitude pair, speed, direction, altitude and satellite values, and two
 * timestamps. The constructor reads each group in its own try block, so a missing or malformed key
 * leaves that group at its defaults while later groups still parse. The "updatetime" text is
 * treated as GMT and rewritten in the device's default zone by transform, then turned into a Date
 * by MapUtil. The "loc_time" seconds are formatted in GMT first and then go through the same
 * transform.
 */
package com.melvidor.gps.bean;

import com.melvidor.gps.util.MapUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

public class PlaybackDeviceInfo {

    
    /**
     * Stay 0 unless the matching "lat,lng" string parses; a missing key gives "", whose split
     * yields one empty part, so parseDouble throws and both values stay 0.
     */
    public double lat_google=0;
    public double lng_google=0;
    public double lat_baidu=0;
    public double lng_baidu=0;
    public double blat_baidu=0;
    public double blng_baidu=0;
    public int deg=0;
    public int source=0;
    public int spd=0;
    public int sate=0;
    public int alt=0;
    public String loc_time = null;
    public int bdeg=0;
    public int bsource=0;
    public int bspd=0;
    public int bsate=0;
    public String bUpDateTime=null;
    public String UpDateTime = null;
    public int mins=0;
    public String google=null;
    public String baidu=null;
    public String bbaidu=null;
    public Date UpDateDate=null;
    public Date bUpDateDate=null;
    public double      totalDistance=0;
    public boolean     hasStopRemark    = false;

    public PlaybackDeviceInfo(){

    }
    public PlaybackDeviceInfo(JSONObject obj){

        try {
            google = obj.has("google") ? obj.getString("google") : "";
            String[] t=google.split(",");
            // E.g. "22.5,113.9" gives lat 22.5 and lng 113.9; with only one part, lat is set and
            // t[1] throws, leaving lng at 0.
            lat_google = Double.parseDouble(t[0]);
            lng_google = Double.parseDouble(t[1]);
        }catch(Exception e){
        }
        try {
            baidu = obj.has("baidu") ? obj.getString("baidu") : "";
            String[] t=baidu.split(",");
            lat_baidu = Double.parseDouble(t[0]);
            lng_baidu = Double.parseDouble(t[1]);
        }catch(Exception e){
        }
        try {
            // The four reads share one try, so a missing "alt" leaves alt and sate at 0 while spd
            // and deg are already set.
            spd = obj.getInt("spd");
            deg = obj.getInt("deg");
            alt = obj.getInt("alt");
            sate = obj.getInt("sate");
        }catch(Exception e){
        }
        try {
            source = obj.has("source") ? obj.getInt("source") : 0;
        }catch(Exception e){

        }


        try {
            // Absent keys default to "0", so bbaidu becomes "0.0,0.0", the text form of two
            // doubles.
            String blat1 = obj.has("latitude") ? obj.getString("latitude") : "0";
            String blng1 = obj.has("longitude") ? obj.getString("longitude") : "0";
            blat_baidu = Double.parseDouble(blat1);
            blng_baidu = Double.parseDouble(blng1);
            bbaidu= blat_baidu+","+blng_baidu;
        }catch(Exception e){
        }
        try {
            bspd = obj.getInt("speed");
            bdeg = obj.getInt("direction");
        }catch(Exception e){
        }

        try {
            // bsource takes the "height" value and bsate (below) takes "radius", each 0 when the
            // key is absent.
            bsource = obj.has("height") ? obj.getInt("height") : 0;
        }catch(Exception e){

        }
        try {
            bsate = obj.has("radius") ? obj.getInt("radius") : 0;
        }catch(Exception e){

        }
        try {
            // If the text does not parse, transform returns "" instead of throwing.
            UpDateTime = transform(obj.getString("updatetime"));
            UpDateDate = MapUtil.getDateTime("yyyy-MM-dd HH:mm:ss", UpDateTime);
        }catch(Exception e){
        }
        try{
            // loc_time is in seconds
            long wtime =(obj.has("loc_time")?obj.getLong("loc_time"):0)-0;
            wtime *= 1000;
            Date dt = new Date();
            dt.setTime(wtime);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            // This format uses GMT, so transform then rewrites that text in the device zone
            // exactly once.
            bUpDateTime = sdf.format(dt);
            bUpDateTime = transform(bUpDateTime);
            bUpDateDate = MapUtil.getDateTime("yyyy-MM-dd HH:mm:ss", bUpDateTime);
        }catch(Exception e){
        }

    }



    /**
     * Parses the text as GMT and formats the same instant in the device's default zone; for
     * example, 08:00:00 GMT becomes 16:00:00 in a UTC+8 zone. New formatters are built on each
     * call, so no formatter state is shared between calls.
     */
    public static String transform(String utcStr)
    {
        // 取得UTC 格式, 設定拆解utcz
        SimpleDateFormat destDf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        destDf.setTimeZone(Calendar.getInstance().getTimeZone());

        SimpleDateFormat srcDf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        srcDf.setTimeZone(TimeZone.getTimeZone("GMT"));

        String rtnStr = "";
        Date utcDate = new Date();
        try
        {
            utcDate = srcDf.parse(utcStr);
            rtnStr = destDf.format(utcDate);
        }
        catch (ParseException e)
        {
            // On a parse failure the stack trace is printed and the initial "" is returned.
            e.printStackTrace();
        }

        return rtnStr;

    }

    /**
     * Runs the same steps as transform and gives the same result for the same input.
     */
    public static String utransform(String utcStr)
    {
        // 取得UTC 格式, 設定拆解utcz
        SimpleDateFormat destDf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        destDf.setTimeZone(Calendar.getInstance().getTimeZone());

        SimpleDateFormat srcDf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        srcDf.setTimeZone(TimeZone.getTimeZone("GMT"));

        String rtnStr = "";
        Date utcDate = new Date();
        try
        {
            utcDate = srcDf.parse(utcStr);
            rtnStr = destDf.format(utcDate);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        return rtnStr;

    }
}
