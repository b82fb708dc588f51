// Stand-in for the tracking server's data store: accounts, agents, devices with their settings,
// positions, tracks, chat, alerts, feedback and payments, held in memory and seeded from
// /stubserver/seed.json. It also plays the trackers' side: answering a location request with a
// fresh fix and a voice request with a recording (an .amr file in the FTP tree plus a chat entry
// whose name ends in the recording's length in seconds, as for a voice message the phone uploads).
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import stubmap.Geo;

final class State {
    /** Keys of a device object as the app's list readers take them. */
    static final String[] DEVICE_KEYS = {"imei", "name", "device", "marker", "icon", "level", "sec", "log", "gps",
            "baidu", "google", "bat", "ver", "loc", "startdate", "expdate", "gexpdate", "ggkey", "login",
            "devicetel", "iccid", "speed", "onoff", "health", "carno"};

    final Map<String, JSONObject> accounts = new LinkedHashMap<>();
    final Map<String, JSONObject> agents = new LinkedHashMap<>();
    final Map<String, JSONObject> devices = new LinkedHashMap<>();
    final Map<String, List<JSONObject>> routes = new LinkedHashMap<>();
    final Map<String, List<JSONObject>> chats = new LinkedHashMap<>();
    final Map<String, List<JSONObject>> alerts = new LinkedHashMap<>();
    final List<JSONObject> feedback = new ArrayList<>();
    final List<JSONObject> payments = new ArrayList<>();
    final String adminPw;
    final File ftpHome;
    int seq = 100;

    State(File ftpHome) {
        this.ftpHome = ftpHome;
        JSONObject seed;
        try (InputStream in = State.class.getResourceAsStream("/stubserver/seed.json")) {
            seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), Feature.OrderedField);
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("seed /stubserver/seed.json not readable", e);
        }
        adminPw = seed.getString("adminpw");
        for (Object o : seed.getJSONArray("accounts")) accounts.put(((JSONObject) o).getString("login"), (JSONObject) o);
        for (Object o : seed.getJSONArray("agents")) agents.put(((JSONObject) o).getString("login"), (JSONObject) o);
        JSONObject defaults = seed.getJSONObject("deviceDefaults");
        for (Object o : seed.getJSONArray("devices")) {
            JSONObject d = new JSONObject(true);
            d.putAll(defaults);
            d.putAll((JSONObject) o);
            d.putIfAbsent("login", d.getString("imei"));
            d.put("time", when(d.getString("time")));
            d.put("log", (d.getBooleanValue("online") ? "IN " : "OUT ") + d.getString("time"));
            if (d.get("health") instanceof JSONObject) {
                JSONObject h = d.getJSONObject("health");
                d.put("health", when(h.getString("time")).replaceAll("[- :]", "") + h.getString("temp")
                        + String.format("%02X%03X%05X%02X", h.getIntValue("heart"), h.getIntValue("utime"),
                        h.getIntValue("steps"), h.getIntValue("bat")));
            }
            devices.put(d.getString("imei"), d);
        }
        JSONObject r = seed.getJSONObject("routes");
        for (String imei : r.keySet()) {
            for (Object o : r.getJSONArray(imei)) {
                JSONArray p = (JSONArray) o;
                JSONObject d = devices.get(imei);
                addPoint(imei, when(p.getString(0)), p.getDoubleValue(1), p.getDoubleValue(2), p.getIntValue(3), p.getIntValue(4), 1,
                        p.size() > 5 ? p.getIntValue(5) : d.getIntValue("alt"), p.size() > 6 ? p.getIntValue(6) : d.getIntValue("sate"));
            }
        }
        JSONObject c = seed.getJSONObject("chat");
        for (String imei : c.keySet()) {
            for (Object o : c.getJSONArray(imei)) {
                JSONObject m = (JSONObject) o;
                String t = when(m.getString("time"));
                String msg = m.containsKey("voice") ? recording(imei, m.getIntValue("voice"), t)
                        : m.containsKey("picture") ? picture(imei, t) : m.getString("msg");
                list(chats, imei).add(chat(m.getString("name"), msg, t));
            }
        }
        JSONObject a = seed.getJSONObject("alerts");
        for (String imei : a.keySet()) {
            for (Object o : a.getJSONArray(imei)) addAlert(imei, ((JSONObject) o).getString("msg"), when(((JSONObject) o).getString("time")));
        }
    }

    // ---- time -------------------------------------------------------------------------------

    static SimpleDateFormat fmt(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        f.setLenient(false);
        return f;
    }

    static String now() {
        return fmt("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Seed time: "D-n HH:mm:ss" (n days ago at that UTC time), "M-n" (n minutes ago), or a literal time. */
    static String when(String s) {
        long ms = System.currentTimeMillis();
        if (s.startsWith("M-")) return fmt("yyyy-MM-dd HH:mm:ss").format(new Date(ms - Long.parseLong(s.substring(2)) * 60000L));
        if (s.startsWith("D-")) {
            String[] p = s.substring(2).split(" ");
            return fmt("yyyy-MM-dd").format(new Date(ms - Long.parseLong(p[0]) * 86400000L)) + " " + p[1];
        }
        return s;
    }

    /** Reads a UTC time the app sent (zero-padded or not) and gives it as yyyy-MM-dd HH:mm:ss, or null. */
    static String norm(String s) {
        if (s == null) return null;
        try {
            return fmt("yyyy-MM-dd HH:mm:ss").format(fmt("yyyy-M-d H:m:s").parse(s.trim()));
        } catch (ParseException e) {
            return null;
        }
    }

    // ---- people and devices -----------------------------------------------------------------

    /** An account or agent by login; the app's agent marks "@" / "*" are dropped. */
    JSONObject principal(String login) {
        if (login == null) return null;
        String l = login.replaceFirst("^[@*]+", "");
        JSONObject p = accounts.get(l);
        if (p == null) p = agents.get(l);
        if (p == null) for (JSONObject g : agents.values()) if (g.getString("name").equals(l)) p = g;
        return p;
    }

    boolean isAgent(JSONObject p) {
        return p != null && agents.containsValue(p);
    }

    boolean underAgent(JSONObject device, JSONObject agent) {
        for (String a = device.getString("agent"); a != null && !a.isEmpty(); a = agents.containsKey(a) ? agents.get(a).getString("parent") : null) {
            if (a.equals(agent.getString("login"))) return true;
        }
        return false;
    }

    List<JSONObject> devicesOf(JSONObject p) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : devices.values()) {
            if (isAgent(p) ? underAgent(d, p) : d.getString("login").equals(p.getString("login"))) out.add(d);
        }
        return out;
    }

    List<JSONObject> subAgents(JSONObject agent) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : agents.values()) if (agent.getString("login").equals(g.getString("parent"))) out.add(g);
        return out;
    }

    /** A device's own password, or that of the account or an agent it belongs to. */
    boolean devicePw(JSONObject d, String pw) {
        if (d == null || pw == null) return false;
        if (pw.equals(d.getString("pw"))) return true;
        JSONObject acc = accounts.get(d.getString("login"));
        if (acc != null && pw.equals(acc.getString("pw"))) return true;
        for (JSONObject g : agents.values()) if (underAgent(d, g) && pw.equals(g.getString("pw"))) return true;
        return false;
    }

    static boolean online(JSONObject d) {
        return d.getString("log").startsWith("IN");
    }

    /** The device object in the form every list reader accepts. */
    JSONObject deviceJson(JSONObject d) {
        double lat = d.getDoubleValue("lat"), lng = d.getDoubleValue("lng");
        JSONObject v = new JSONObject(true);
        for (String k : DEVICE_KEYS) {
            switch (k) {
                // time, satellites, fix source (1 GPS, 2 LBS, 3 WiFi), speed, direction: as the locate screens read it
                case "gps": v.put(k, d.getString("time") + "," + (d.getIntValue("icon") == 1 ? d.getIntValue("sate") : 0) + "," + d.getIntValue("icon")
                        + "," + d.getIntValue("spd") + "," + d.getIntValue("deg")); break;
                case "baidu": v.put(k, baidu(lat, lng, d.getString("loc"))); break;
                case "google": v.put(k, coord(lat, lng)); break;
                default: v.put(k, d.get(k));
            }
        }
        return v;
    }

    // ---- positions ----------------------------------------------------------------------------

    static String coord(double lat, double lng) {
        return String.format(java.util.Locale.ROOT, "%.6f,%.6f", lat, lng);
    }

    /** WGS-84 to Baidu's BD-09 (through GCJ-02 inside mainland China, as that map expects). */
    static String baidu(double lat, double lng, String loc) {
        if (!"CN".equals(loc)) return coord(lat, lng);
        double[] gcj = Geo.wgsToGcj(lat, lng);
        double[] bd = Geo.gcjToBd(gcj[0], gcj[1]);
        return coord(bd[0], bd[1]);
    }

    void addPoint(String imei, String time, double lat, double lng, int spd, int deg, int source, int alt, int sate) {
        JSONObject p = new JSONObject(true);
        p.put("num", String.valueOf(++seq));
        p.put("updatetime", time);
        p.put("lat", lat);
        p.put("lng", lng);
        p.put("spd", spd);
        p.put("deg", deg);
        p.put("source", source);
        p.put("alt", alt);
        p.put("sate", sate);
        List<JSONObject> l = list(routes, imei);
        l.add(p);
        l.sort((x, y) -> x.getString("updatetime").compareTo(y.getString("updatetime")));
    }

    /** A route point as api_route gives it. */
    JSONObject pointJson(String imei, JSONObject p) {
        double lat = p.getDoubleValue("lat"), lng = p.getDoubleValue("lng");
        JSONObject v = new JSONObject(true);
        v.put("num", p.getString("num"));
        v.put("updatetime", p.getString("updatetime"));
        v.put("baidu", baidu(lat, lng, devices.get(imei).getString("loc")));
        v.put("google", coord(lat, lng));
        v.put("source", p.getIntValue("source"));
        v.put("spd", p.getIntValue("spd"));
        v.put("deg", p.getIntValue("deg"));
        v.put("alt", p.getIntValue("alt"));
        v.put("sate", p.getIntValue("source") == 1 ? p.getIntValue("sate") : 0);
        return v;
    }

    /** The tracker answers a location request: an online device reports a GPS fix at its place now. */
    void locate(JSONObject d) {
        if (!online(d)) return;
        String t = now();
        d.put("time", t);
        d.put("log", "IN " + t);
        d.put("icon", 1);
        addPoint(d.getString("imei"), t, d.getDoubleValue("lat"), d.getDoubleValue("lng"), d.getIntValue("spd"), d.getIntValue("deg"), 1,
                d.getIntValue("alt"), d.getIntValue("sate"));
    }

    // ---- chat, alerts, recordings -------------------------------------------------------------

    static <T> List<T> list(Map<String, List<T>> m, String key) {
        return m.computeIfAbsent(key, k -> new ArrayList<>());
    }

    static JSONObject chat(String name, String msg, String time) {
        JSONObject c = new JSONObject(true);
        c.put("name", name);
        c.put("msg", msg);
        c.put("updatetime", time);
        return c;
    }

    void addAlert(String imei, String msg, String time) {
        JSONObject a = new JSONObject(true);
        a.put("imei", imei);
        a.put("msg", msg);
        a.put("updatetime", time);
        a.put("updatetime_GMT_0", time);
        list(alerts, imei).add(a);
    }

    /** The tracker records `secs` seconds of sound (AMR-NB, silent 12.2 kbit/s frames) and uploads it
     *  to its FTP folder; gives the file name, which is also the chat message. */
    String recording(String imei, int secs, String time) {
        byte[] frame = new byte[32];
        frame[0] = 0x3C;
        int frames = secs * 50;
        byte[] data = new byte[6 + frames * 32];
        System.arraycopy("#!AMR\n".getBytes(StandardCharsets.US_ASCII), 0, data, 0, 6);
        for (int i = 0; i < frames; i++) System.arraycopy(frame, 0, data, 6 + i * 32, 32);
        String name = "V" + (++seq) + "#" + imei + "#" + time.replaceAll("[- :]", "") + "#" + data.length + ".amr";
        try {
            File dir = new File(ftpHome, imei);
            dir.mkdirs();
            Files.write(new File(dir, name).toPath(), data);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return name;
    }

    /** The tracker takes a picture (a small JPEG shaded from its time) and uploads it to its FTP folder;
     *  gives the file name (fields as in a recording's name, then ".jpg"), which is also the chat message. */
    String picture(String imei, String time) {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 48; y++) img.setRGB(x, y, x * 4 << 16 | y * 5 << 8 | time.hashCode() & 0xff);
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "jpg", out);
            String name = "P" + (++seq) + "#" + imei + "#" + time.replaceAll("[- :]", "") + "#" + out.size() + "#.jpg";
            File dir = new File(ftpHome, imei);
            dir.mkdirs();
            Files.write(new File(dir, name).toPath(), out.toByteArray());
            return name;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Length in whole seconds of an AMR-NB file: 20 ms a frame, each frame's size from its header byte. */
    static int amrSeconds(File f) {
        int[] size = {12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0};
        try {
            byte[] b = Files.readAllBytes(f.toPath());
            int frames = 0;
            for (int i = 6; i < b.length; i += 1 + size[b[i] >> 3 & 0x0F]) frames++;
            return Math.round(frames * 20 / 1000f);
        } catch (IOException e) {
            return 0;
        }
    }

    /** A file landed in an FTP login folder: a phone's voice message or a payment picture
     *  (`x#imei#time#bytes.ext`) goes to the device's folder and into its chat or payment list. */
    void uploaded(File f, String baseUrl) {
        String[] p = f.getName().split("#");
        if (p.length < 4 || !devices.containsKey(p[1])) return;
        File dir = new File(ftpHome, p[1]);
        dir.mkdirs();
        File to = new File(dir, f.getName());
        if (!f.renameTo(to)) return;
        if (f.getName().endsWith(".amr")) {
            list(chats, p[1]).add(chat(p[0] + "_@1_" + amrSeconds(to), f.getName(), now()));
        } else if (p[0].contains("paym@")) {
            String[] pay = p[0].split("@");
            JSONObject r = new JSONObject(true);
            r.put("updatetime", now());
            r.put("imei", p[1]);
            r.put("type", pay.length > 1 ? pay[1] : "");
            r.put("amount", pay.length > 4 ? pay[2] + " " + pay[4] : ""); // a<PAY>paym@method@currency@months@price
            r.put("msg", baseUrl + "/" + p[1] + "/" + java.net.URLEncoder.encode(f.getName(), StandardCharsets.UTF_8).replace("%40", "@")); // the list splits it at "@"
            r.put("ref", p[0]);
            payments.add(r);
        }
    }
}
