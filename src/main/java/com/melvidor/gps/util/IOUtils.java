/*
 * Static helpers for the app's small files in its external-files directories "log", "chat" and
 * "kml", along with string conversions (Unicode escapes, hex padding, Base64), server URL rotation
 * and a locale-to-language-code mapping. The readers take the whole file in one read sized by
 * available() and return an empty string when the file is unreadable. The writers open a
 * FileWriter, write and close it, printing any IOException instead of throwing. The pairs
 * plog/readFileString, writemd5/getmd5 and writeac/getac share fixed file names.
 */
package com.melvidor.gps.util;

import android.content.Context;
import android.util.Base64;

import com.melvidor.gps.MelviDorApplication;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class IOUtils {

    /**
     * Null is accepted and IOException is swallowed, so the result is always true and never
     * reports a failed close.
     */
    public static boolean close(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
        }
        return true;
    }

    public static String string2Unicode(String string) {

        StringBuffer unicode = new StringBuffer();

        for (int i = 0; i < string.length(); i++) {

            char c = string.charAt(i);
            unicode.append("\\u" + DIG(Integer.toHexString(c)));

        }

        return unicode.toString();

    }

    /**
     * Only two-digit hex is padded. One-, three- or four-digit hex is returned as is, so a tab
     * ("9") stays "9".
     */
    public static String DIG(String hex) {
        if (hex.length() == 2) {
            return "00" + hex;
        }
        return hex;
    }

    /**
     * Reads log/pn, which plog writes, and deletes it after a successful read, so its content can
     * be read only once.
     */
    public static String readFileString(Context context) {
        String res = "";
        File file = new File(DataLoc(context, "log") + "/pn");

        if (file.canRead()) {
            try {
                FileInputStream fin = new FileInputStream(file);

                int length = fin.available();

                byte[] buffer = new byte[length];
                fin.read(buffer);

                res = new String(buffer);
                file.delete();

            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return res;
    }

    public static void log(String msg) {
        log(UIUtils.getContext(), msg);
    }

    /**
     * Writes only when debug mode is on or Config.VIP is "TEST". Each call appends one line to a
     * per-day file n365_yyyy_MM_dd.log. The time fields are not zero-padded, so 09:05:03 is
     * written as "9:5:3".
     */
    public static void log(Context context, String msg) {
        if (Config.debugmode || Config.VIP.equals("TEST")) {
            File _logpath = context.getExternalFilesDir("log");
            try {
                Date currentTime = new Date();
                Calendar ca = new GregorianCalendar();
                String tp = ca.get(Calendar.HOUR_OF_DAY) + ":" + ca.get(Calendar.MINUTE) + ":" + ca.get(Calendar.SECOND);
                DateFormat format = new SimpleDateFormat("yyyy_MM_dd", java.util.Locale.ENGLISH);
                String timenow = format.format(currentTime);

                FileWriter writer = null;

                writer = new FileWriter(_logpath + "/" + "n365_" + timenow + ".log", true);

                writer.write(tp + " " + msg + "\r\n");

                writer.close();

            } catch (IOException e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * Reads chat/<uname>.dat as written by writemd5, or returns "" when that file cannot be read.
     */
    public static String getmd5(Context context, String uname) {
        String res = "";
        File file = new File(DataLoc(context, "chat") + "/" + uname + ".dat");

        if (file.canRead()) {
            try {
                FileInputStream fin = new FileInputStream(file);

                int length = fin.available();

                byte[] buffer = new byte[length];
                fin.read(buffer);

                res = new String(buffer);

            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return res;
    }

    /**
     * Overwrites (append false), so only the latest token for a name is kept.
     */
    public static void writemd5(Context context, String uname, String token) {
        File _logpath = context.getExternalFilesDir("chat");
        try {
            FileWriter writer = null;

            writer = new FileWriter(_logpath + "/" + uname + ".dat", false);

            writer.write(token);

            writer.close();

        } catch (IOException e) {

            e.printStackTrace();
        }

    }

    /**
     * Overwrites log/pn with the latest value; readFileString consumes it.
     */
    public static void plog(Context context, String pn) {
        File _logpath = context.getExternalFilesDir("log");
        try {

            FileWriter writer = null;

            writer = new FileWriter(_logpath + "/" + "pn", false);

            writer.write(pn);

            writer.close();

        } catch (IOException e) {

            e.printStackTrace();
        }

    }

    /**
     * Common root for the file helpers. getExternalFilesDir can return null when shared storage is
     * unavailable, and then toString throws.
     */
    public static String DataLoc(Context context, String dir) {
        File exdir = context.getExternalFilesDir(dir);
        return exdir.toString();
    }

    /**
     * Replaces log/SHARE.csv with msg on each call.
     */
    public static void sharefile(Context context, String msg) {
        File _logpath = context.getExternalFilesDir("log");
        try {
            Date currentTime = new Date();
            Calendar ca = new GregorianCalendar();
            String tp = ca.get(Calendar.HOUR_OF_DAY) + ":" + ca.get(Calendar.MINUTE) + ":" + ca.get(Calendar.SECOND);
            DateFormat format1 = new SimpleDateFormat("yyyy_MM_dd", Locale.ENGLISH);
            String timenow = format1.format(currentTime);

            FileWriter writer = null;
            writer = new FileWriter(_logpath + "/SHARE.csv", false);
            writer.write(msg);
            writer.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each recognised current URL is replaced by a fixed next host, and any unrecognised value
     * falls to the default. The comparisons see the value exactly as Config.server left it on the
     * previous call.
     */
    public static void ChangeIP(int ips) {
        if (Config.SERVER_URL.equals("http://203.0.113.2/") || Config.SERVER_URL.equals("http://203.0.113.2/") || Config.SERVER_URL.equals("http://www.server-two.example/") || Config.SERVER_URL.equals("http://www.server-two.example/"))
            Config.SERVER_URL = "http://www.server-three.example/";
        else if (Config.SERVER_URL.equals("http://203.0.113.4/") || Config.SERVER_URL.equals("http://203.0.113.4/") || Config.SERVER_URL.equals("http://www.server-four.example/"))
            Config.SERVER_URL = "http://www.server-one.example/";
        else if (Config.SERVER_URL.equals("http://203.0.113.1/") || Config.SERVER_URL.equals("http://203.0.113.1/") || Config.SERVER_URL.equals("http://www.server-one.example/") || Config.SERVER_URL.equals("http://www.server-one.example/"))
            Config.SERVER_URL = "http://www.server-two.example/";
        else  Config.SERVER_URL = "http://www.server-two.example/";
        Config.SERVER_URL = Config.server(Config.SERVER_URL);
    }

    public static void SaveIP() {
        // The URL is stored under a key equal to itself.
        MelviDorApplication.getSharedPreferenceUtil().putString(Config.SERVER_URL, Config.SERVER_URL);
    }
    /**
     * For example, "zh_TW" upper-cases to "ZH_TW" and gives "chi", "pt_BR" gives "pt", and "en_US"
     * gives "eng".
     */
    public static String lang(String _lang) {
        String lang = null;
        // Only the first 5 characters are compared in upper case, so
        // "ES_ES_EURO" can never match. "ZH-SG" uses a hyphen, while the other cases use
        // underscores. Unknown locales fall back to "eng".
        switch (_lang.substring(0, Math.min(5, _lang.length())).toUpperCase()) {
            case "ZH_CN":
            case "ZH-SG":
                lang = "chs";
                break;
            case "ZH_HK":
            case "ZH_TW":
                lang = "chi";
                break;
            case "ES_PR":
            case "ES_CR":
            case "ES_CO":
            case "ES_CL":
            case "ES_US":
            case "ES_NI":
            case "ES_ES":
            case "ES_ES_EURO":
                lang = "es";
                break;
            case "PT_PT":
            case "PT_BR":
                lang = "pt";
                break;
            case "FR_FR":
                lang = "fr";
                break;
            case "PL_PL":
                lang = "pl";
                break;
            case "RU_RU":
                lang = "ru";
                break;
            default:
                lang = "eng";
                break;

        }
        return lang;
    }


    /**
     * Overwrites kml/<car>.kml with msg and returns its full path, or "" if writing failed.
     */
    public static String kmllog(Context context, String car, String msg) {

        File _logpath = context.getExternalFilesDir("kml");
        try {
            Date currentTime = new Date();
            Calendar ca = new GregorianCalendar();
            String tp = ca.get(Calendar.HOUR_OF_DAY) + ":" + ca.get(Calendar.MINUTE) + ":" + ca.get(Calendar.SECOND);
            DateFormat format1 = new SimpleDateFormat("yyyy_MM_dd", Locale.ENGLISH);
            String timenow = format1.format(currentTime);

            FileWriter writer = null;
            writer = new FileWriter(_logpath + "/" + car + ".kml", false);
            writer.write(msg);
            writer.close();

            return _logpath + "/" + car + ".kml";
        } catch (IOException e) {
            e.printStackTrace();
            return "";

        }
    }

    /**
     * Same as kmllog, but the file is kml/<car>.html.
     */
    public static String bdlog(Context context, String car, String msg) {

        File _logpath = context.getExternalFilesDir("kml");
        try {
            Date currentTime = new Date();
            Calendar ca = new GregorianCalendar();
            String tp = ca.get(Calendar.HOUR_OF_DAY) + ":" + ca.get(Calendar.MINUTE) + ":" + ca.get(Calendar.SECOND);
            DateFormat format1 = new SimpleDateFormat("yyyy_MM_dd", Locale.ENGLISH);
            String timenow = format1.format(currentTime);

            FileWriter writer = null;
            writer = new FileWriter(_logpath + "/" + car + ".html", false);
            writer.write(msg);
            writer.close();

            return _logpath + "/" + car + ".html";
        } catch (IOException e) {
            e.printStackTrace();
            return "";

        }
    }

    /**
     * Left-pads with zeros up to ln, then keeps only the first ln characters. "abc" with 5 gives
     * "00abc", "abcdef" with 4 gives "abcd", ln 0 gives "", and a negative ln throws.
     */
    public static String DIG(String hex, int ln) {
        int len = hex.length();
        for (int i = len; i < ln; i++) hex = "0" + hex;
        if (hex.length() > ln) hex = hex.substring(0, ln);
        return hex;
    }

    /**
     * Encodes the UTF-8 bytes as Base64 with no line breaks, so "hi" becomes "aGk=". A null input
     * gives "".
     */
    public static String getBase64(String msg) {
        String res = "";
        if (msg != null) {
            try {
                byte[] encode = msg.getBytes("utf-8");
                res = new String(Base64.encode(encode, Base64.NO_WRAP),"utf-8");
            } catch (UnsupportedEncodingException uee) {
                uee.printStackTrace();
            }
        }
        return res;
    }

    /**
     * Reverses getBase64. Input that is not valid Base64 makes the decoder throw
     * IllegalArgumentException, which is not caught here.
     */
    public static String getFromBase64(String msg) {
        String res = "";
        if (msg != null) {
            try {
                byte[] dcode = Base64.decode(msg, Base64.NO_WRAP);
                res = new String(dcode,"utf-8");
            } catch (UnsupportedEncodingException uee) {
                uee.printStackTrace();
            }
        }
        return res;
    }



    /**
     * Reads chat/ac.dat written by writeac, or returns "" when it cannot be read.
     */
    public static String getac(Context context) {
        String res = "";
        File file = new File(DataLoc(context, "chat") + "/ac.dat");

        if (file.canRead()) {
            try {
                FileInputStream fin = new FileInputStream(file);

                int length = fin.available();

                byte[] buffer = new byte[length];
                fin.read(buffer);

                res = new String(buffer);

            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return res;
    }

    /**
     * Overwrites chat/ac.dat with msg.
     */
    public static void writeac(Context context, String msg) {
        File _logpath = context.getExternalFilesDir("chat");
        try {
            FileWriter writer = null;

            writer = new FileWriter(_logpath + "/" + "ac.dat", false);

            writer.write(msg);

            writer.close();

        } catch (IOException e) {

            e.printStackTrace();
        }

    }


    /**
     * Removes chat/<mac>.dat, the file writemd5 and getmd5 use for that name. File.delete returns
     * false rather than throwing when the file is missing.
     */
    public static void delmd5(Context context, String mac) {
        File _logpath = context.getExternalFilesDir("chat");
        try {
            File f=new File(_logpath + "/"+mac+".dat");
            f.delete();
        } catch (Exception e) {
        }
    }

}
