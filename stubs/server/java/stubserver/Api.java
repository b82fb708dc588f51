// Stand-in for the tracking server's HTTP API (the api_*.php scripts and n365_log.php): one call
// per endpoint name, answering in the reply forms the app's parsing code accepts. Lists are read
// from the State; set-calls store into it and are read back by
// the matching reads; commands to a tracker are carried out on the State.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class Api {
    static final String ERR = "{\"result\":\"Error\"}";
    static final String ACK = "{\"result\":\"Y\"}";
    static final String NO = "{\"result\":\"N\"}";

    private final State s;

    Api(State s) {
        this.s = s;
    }

    private static String res(String v) {
        return "{\"result\":\"" + v + "\"}";
    }

    private static String arr(Collection<JSONObject> items) {
        return new JSONArray(new ArrayList<>(items)).toJSONString();
    }

    private static String one(String... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put(kv[i], kv[i + 1]);
        return "[" + o.toJSONString() + "]";
    }

    private static String or(String v, String dflt) {
        return v == null || v.isEmpty() ? dflt : v;
    }

    /** The device a call names by imei (imei1 for api_groute; the payment screen puts a ' before it). */
    private JSONObject dev(Map<String, String> p) {
        String imei = p.getOrDefault("imei", p.get("imei1"));
        return imei == null ? null : s.devices.get(imei.replace("'", ""));
    }

    /** Devices a set-call applies to: all of the user's when it names a login, else the one imei. */
    private List<JSONObject> targets(Map<String, String> p) {
        JSONObject who = s.principal(p.get("login"));
        if (who != null) return s.devicesOf(who);
        JSONObject d = dev(p);
        return d == null ? Collections.emptyList() : List.of(d);
    }

    private String list(Collection<JSONObject> devs) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : devs) out.add(s.deviceJson(d));
        return arr(out);
    }

    String call(String name, Map<String, String> p) {
        JSONObject d = dev(p);
        JSONObject who;
        switch (name) {
            // ---- logins and device lists ----
            case "mlist":
            case "flist":
                if (p.containsKey("imei") && !p.containsKey("login")) return call("ilist", p);
                who = s.principal(p.get("login"));
                return who != null && who.getString("pw").equals(p.get("pw")) ? list(s.devicesOf(who)) : ERR;
            case "ilist":
            case "qlist":
                return s.devicePw(d, p.get("pw")) ? list(List.of(d)) : ERR;
            case "slist":
                return d == null ? "[]" : list(List.of(d));
            case "alist":
                who = s.principal(p.get("login"));
                if (!s.isAgent(who) || !who.getString("pw").equals(p.get("pw"))) return ERR;
                return "1".equals(p.get("mode")) ? list(s.devicesOf(who)) : tree(who);
            case "agsup":
                who = s.principal(p.get("agent"));
                return s.isAgent(who) && who.getString("pw").equals(p.get("pw")) ? ACK : ERR;
            case "aglist":
                return aglist(p, d);
            case "agpw":
                who = s.principal(p.get("login"));
                if (!s.isAgent(who) || !who.getString("pw").equals(p.get("pw")) || or(p.get("npw"), "").isEmpty()) return NO;
                who.put("pw", p.get("npw"));
                return ACK;
            case "agadd": // for the sub-agent screen: agent=<parent>&pw=&login=<new>&npw=&name=
                who = s.principal(p.get("agent"));
                if (!s.isAgent(who) || !who.getString("pw").equals(p.get("pw"))) return ERR;
                String login = or(p.get("login"), "");
                if (login.isEmpty() || s.principal(login) != null) return res("USERErr");
                JSONObject ag = new JSONObject(true);
                ag.put("login", login);
                ag.put("pw", or(p.get("npw"), "123456"));
                ag.put("name", or(p.get("name"), login));
                ag.put("type", String.valueOf(Math.min(3, Integer.parseInt(who.getString("type")) + 1)));
                ag.put("parent", who.getString("login"));
                s.agents.put(login, ag);
                return ACK;

            // ---- account and device records ----
            case "ac":
                if (d == null) return p.containsKey("n") ? NO : ERR;
                if (!p.containsKey("n")) return list(List.of(d));
                d.put("name", p.get("n"));
                if (p.get("m") != null && p.get("m").matches("\\d+")) d.put("marker", Integer.parseInt(p.get("m")));
                return ACK;
            case "exp":
                if (d == null) return NO;
                if (!s.adminPw.equals(p.get("pw"))) return res("ERR");
                for (String[] k : new String[][]{{"exp", "expdate"}, {"ggexp", "gexpdate"}, {"ggkey", "ggkey"}}) {
                    if (p.containsKey(k[0])) d.put(k[1], p.get(k[0]));
                }
                return ACK;
            case "ggexp":
                return d == null ? "NULL" : list(List.of(d));
            case "cpw": {
                JSONObject rec = p.containsKey("login") ? s.principal(p.get("login")) : d;
                if (rec == null || !rec.getString("pw").equals(p.get("pw")) || or(p.get("npw"), "").isEmpty()) return NO;
                rec.put("pw", p.get("npw"));
                rec.put("dno", or(p.get("dno"), ""));
                rec.put("mon", or(p.get("mon"), ""));
                return ACK;
            }
            case "getcpw": {
                JSONObject rec = p.containsKey("login") ? s.principal(p.get("login")) : d;
                if (rec == null) return ERR;
                return one("devicetel", or(rec.getString("dno"), ""), "montel", or(rec.getString("mon"), ""));
            }
            case "rstpw": {
                JSONObject rec = p.containsKey("login") ? s.principal(p.get("login")) : d;
                if (rec == null || or(rec.getString("dno"), "").isEmpty() || !rec.getString("dno").equalsIgnoreCase(p.get("d"))
                        || !or(rec.getString("mon"), "").equals(p.get("m"))) return NO;
                rec.put("pw", "123456");
                return ACK;
            }
            case "cdac_username":
            case "cdac_imei":
            case "cdacpw_imei":
                return bind(name, p, d);
            case "ddevices":
                who = s.principal(p.get("login"));
                if (who == null) return ERR;
                for (String imei : or(p.get("imei"), "").split("\\.")) {
                    JSONObject x = s.devices.get(imei);
                    if (x != null && x.getString("login").equals(who.getString("login"))) x.put("login", imei);
                }
                return ACK;

            // ---- per-device settings ----
            case "alarm":
                return d == null ? ERR : one("alarm", d.getString("alarm"), "log", d.getString("log"));
            case "nalarm": {
                StringBuilder al = new StringBuilder();
                for (String k : new String[]{"al1", "al2", "al3"}) al.append(alarm(p.get(k)));
                return set(targets(p), "alarm", al.toString());
            }
            case "range":
                if (!p.containsKey("r1")) return d == null ? ERR : one("srange", d.getString("srange"));
                String[] n = or(p.get("name"), "").split(";", -1);
                String sr = or(p.get("r1"), "null") + ";" + or(p.get("r2"), "null") + ";" + or(p.get("r3"), "null");
                if (n.length >= 4) sr += ";" + or(n[0], "null") + ";" + or(n[1], "null") + ";" + or(n[2], "null");
                return set(targets(p), "srange", sr);
            case "sav":
                if (!p.containsKey("msg")) return d == null ? ERR : one("saving", d.getString("saving"), "log", d.getString("log"));
                return set(targets(p), "saving", p.get("msg"));
            case "silent":
            case "nsilent":
                if (!p.containsKey("silent")) return d == null ? ERR : one("silent", d.getString("silent"));
                return set(targets(p), "silent", "0".equals(p.get("silent")) ? "00" : p.get("silent"));
            case "att":
                return d == null ? ERR : one("att", d.getString("att"));
            case "natt":
                return set(targets(p), "att", or(p.get("att"), "NULL"));
            case "isp":
                return set(targets(p), "isp", p.get("isp"));
            case "wifi":
                for (String k : new String[]{"hp", "ssid", "apn"}) if (p.containsKey(k) && d != null) d.put("wifi_" + k, p.get(k));
                return d == null ? ERR : ACK;
            case "rtel":
                return d == null ? ERR : one("devicetel", d.getString("devicetel"), "father", d.getString("father"),
                        "mother", d.getString("mother"), "sos", d.getString("sos"), "callmode", d.getString("callmode"),
                        "list", d.getString("list"));
            case "mon":
                if (d == null) return ERR;
                d.put("father", or(p.get("fa"), "null"));
                d.put("mother", or(p.get("mo"), "null"));
                d.put("sos", or(p.get("sos"), "null"));
                d.put("callmode", or(p.get("typ"), "2"));
                return ACK;
            case "clist": {
                if (d == null) return ERR;
                List<String> l = new ArrayList<>(Arrays.asList(d.getString("list").split(";")));
                l.removeIf(e -> e.isEmpty() || e.equals("null"));
                if (p.get("amsg") != null && p.get("amsg").contains(":") && !l.contains(p.get("amsg"))) l.add(p.get("amsg"));
                if (p.get("dmsg") != null) l.remove(p.get("dmsg"));
                d.put("list", l.isEmpty() ? "null" : String.join(";", l));
                return ACK;
            }
            case "health": {
                // with login= the app asks for every device of the account, one row each
                if (s.principal(p.get("login")) == null) return d == null ? ERR : one("health", d.getString("health"));
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject x : targets(p)) {
                    JSONObject row = new JSONObject(true);
                    row.put("imei", x.getString("imei"));
                    row.put("health", x.getString("health"));
                    rows.add(row);
                }
                return arr(rows);
            }
            case "health_update": {
                String hex = ("000" + or(p.get("utime"), "0").toUpperCase());
                hex = hex.substring(hex.length() - 3);
                List<JSONObject> t = targets(p);
                for (JSONObject x : t) {
                    String h = x.getString("health");
                    if (h.length() >= 28) x.put("health", h.substring(0, 20) + hex + h.substring(23));
                }
                return t.isEmpty() ? ERR : ACK;
            }
            case "utime":
                if (d == null || p.get("sec") == null || !p.get("sec").matches("\\d+")) return ERR;
                d.put("sec", Integer.parseInt(p.get("sec")));
                return ACK;
            case "spd":
                if (d == null || p.get("spd") == null || !p.get("spd").matches("\\d+")) return ERR;
                d.put("speed", Integer.parseInt(p.get("spd")));
                return ACK;

            // ---- commands to the tracker ----
            case "loc":
                if (d == null) return ERR;
                s.locate(d);
                return ACK;
            case "req":
                if (d == null) return ERR;
                if (State.online(d)) {
                    String secs = or(p.get("req"), "3");
                    int len = secs.equals("32") ? 30 : secs.equals("33") ? 60 : 10;
                    String t = State.now();
                    State.list(s.chats, d.getString("imei")).add(State.chat(d.getString("name") + "_@1_" + len,
                            s.recording(d.getString("imei"), len, t), t));
                    d.put("voice", "0400");
                }
                return ACK;
            case "voice":
                return d == null || d.getString("voice") == null ? "NULL" : one("msg", d.getString("voice"));
            case "find":
            case "tel":
            case "log":
            case "updateloc":
            case "pushnotice":
            case "n365_log":
                if (d == null) return ERR;
                d.put("last_" + name, or(p.get("status"), or(p.get("tel"), State.now())));
                return ACK;

            // ---- chat and alerts ----
            case "cwt": {
                if (d == null) return ERR;
                List<JSONObject> out = new ArrayList<>();
                String sd = State.norm(p.get("sd"));
                if ("2".equals(p.get("chat"))) {
                    for (JSONObject a : State.list(s.alerts, d.getString("imei"))) {
                        if (sd == null || a.getString("updatetime_GMT_0").compareTo(sd) > 0) out.add(a);
                    }
                } else {
                    // what came after sd, newest first: the app reads the list from its end
                    for (JSONObject c : State.list(s.chats, d.getString("imei"))) {
                        if (sd == null || c.getString("updatetime").compareTo(sd) > 0) out.add(c);
                    }
                    out.sort((x, y) -> y.getString("updatetime").compareTo(x.getString("updatetime")));
                }
                return out.isEmpty() ? "NULL" : arr(out);
            }
            case "msg":
                if (d == null) return ERR;
                State.list(s.chats, d.getString("imei")).add(State.chat(or(p.get("name"), "app"), or(p.get("msg"), ""),
                        or(State.norm(p.get("updatetime")), State.now())));
                return ACK;
            case "dalert":
                if (d == null) return ERR;
                ("2".equals(p.get("req")) ? s.alerts : s.chats).remove(d.getString("imei"));
                return ACK;
            case "delmsg": {
                if (d == null) return ERR;
                List<JSONObject> l = State.list("2".equals(p.get("typ")) ? s.alerts : s.chats, d.getString("imei"));
                String t = State.norm(p.get("t"));
                List<JSONObject> same = new ArrayList<>();
                for (JSONObject c : l) if (c.getString("msg").equals(p.get("m"))) same.add(c);
                List<JSONObject> exact = new ArrayList<>();
                for (JSONObject c : same) if (c.getString("updatetime").equals(t)) exact.add(c);
                l.removeAll(exact.isEmpty() ? same : exact);
                return ACK;
            }
            case "getlatlng":
                return d == null ? ERR : latlng(d, State.norm(p.get("sd")));

            // ---- tracks ----
            case "route":
            case "groute": {
                if (d == null) return ERR;
                String sd = or(State.norm(p.get("sd")), "0"), ed = or(State.norm(p.get("ed")), "9");
                List<JSONObject> out = new ArrayList<>();
                for (String imei : Arrays.asList(d.getString("imei"), p.get("imei2"), p.get("imei3"))) { // api_groute: each device in turn
                    if (!s.devices.containsKey(imei)) continue;
                    for (JSONObject pt : State.list(s.routes, imei)) {
                        String t = pt.getString("updatetime");
                        if (t.compareTo(sd) >= 0 && t.compareTo(ed) <= 0) out.add(s.pointJson(imei, pt));
                    }
                }
                return arr(out);
            }
            case "routedate": {
                if (d == null) return ERR;
                int ds = p.getOrDefault("ds", "31").matches("\\d+") ? Integer.parseInt(p.getOrDefault("ds", "31")) : 31;
                String from = State.fmt("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() - ds * 86400000L));
                List<String> days = new ArrayList<>();
                for (JSONObject pt : State.list(s.routes, d.getString("imei"))) {
                    String day = pt.getString("updatetime").substring(0, 10);
                    if (day.compareTo(from) >= 0 && !days.contains(day)) days.add(day);
                }
                days.sort(Collections.reverseOrder());
                List<JSONObject> out = new ArrayList<>();
                for (String day : days) out.add(new JSONObject(Map.of("d", day)));
                return arr(out);
            }
            case "delroute": {
                if (d == null) return ERR;
                List<String> del = Arrays.asList(or(p.get("del"), "").split(";"));
                State.list(s.routes, d.getString("imei")).removeIf(pt -> !pt.getString("num").equals("0") && del.contains(pt.getString("num")));
                return ACK;
            }

            // ---- health history, feedback, payments ----
            case "gettemp": {
                List<JSONObject> out = new ArrayList<>();
                if (p.containsKey("login")) {
                    who = s.principal(p.get("login"));
                    if (who != null) for (JSONObject x : s.devicesOf(who)) {
                        out.add(new JSONObject(Map.of("log", x.getString("log"), "imei", x.getString("imei"), "ver", x.getString("ver"))));
                    }
                } else if (d != null && d.getString("health").length() >= 20 && !d.getString("health").startsWith("0000")) {
                    String h = d.getString("health");
                    String t = State.norm(h.substring(0, 4) + "-" + h.substring(4, 6) + "-" + h.substring(6, 8) + " "
                            + h.substring(8, 10) + ":" + h.substring(10, 12) + ":" + h.substring(12, 14));
                    JSONObject r = new JSONObject(true);
                    r.put("updatetime", t);
                    r.put("imei", d.getString("imei"));
                    r.put("temp", h.substring(14, 18));
                    r.put("heart", String.valueOf(Integer.parseInt(h.substring(18, 20), 16)));
                    out.add(r);
                }
                return out.isEmpty() ? "NULL" : arr(out);
            }
            case "fb":
            case "pushfb": {
                JSONObject r = new JSONObject(true);
                r.put("updatetime", State.now());
                r.put("imei", or(p.get("imei"), ""));
                r.put("login", or(p.get("login"), ""));
                r.put("msg", or(p.get("msg"), ""));
                r.put("token", or(p.get("token"), ""));
                r.put("sp", "bd");
                r.put("app", name.equals("fb") ? or(p.get("app"), "") : "reply");
                r.put("ver", "");
                r.put("tm", or(p.get("tm"), ""));
                s.feedback.add(r);
                return ACK;
            }
            case "getfb":
                return s.feedback.isEmpty() ? "NULL" : arr(s.feedback);
            case "getpay": {
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject r : s.payments) if (d == null || r.getString("imei").equals(d.getString("imei"))) out.add(r);
                return out.isEmpty() || (p.containsKey("imei") && d == null) ? "NULL" : arr(out);
            }
            default:
                return ERR;
        }
    }

    private String set(List<JSONObject> devs, String key, String value) {
        if (devs.isEmpty() || value == null) return ERR;
        for (JSONObject x : devs) x.put(key, value);
        return ACK;
    }

    /** One alarm slot: "days;HH:MM;" (days 1-7, comma-listed) to hex day mask + HHMM; "000000" when unset. */
    private static String alarm(String v) {
        if (v == null || !v.contains(";")) return "000000";
        String[] f = v.split(";");
        int mask = 0;
        for (String day : f[0].split(",")) if (day.trim().matches("[1-7]")) mask |= 1 << (Integer.parseInt(day.trim()) - 1);
        String hm = f.length > 1 ? f[1].replace(":", "") : "";
        return hm.matches("\\d{4}") ? String.format("%02x", mask) + hm : "000000";
    }

    /** The agent tree the tree screen slices: top agent, its type, and sub-agents with their devices
     *  (or, without sub-agents, its devices), each as Name[@login](online/total); ends in "}]" + newline. */
    private String tree(JSONObject agent) {
        StringBuilder b = new StringBuilder("[{\"Agent\":\"").append(agent.getString("name")).append(count(agent))
                .append("\",\"Type\":\"").append(agent.getString("type")).append("\",\"Sub\":[");
        List<JSONObject> subs = s.subAgents(agent);
        List<String> parts = new ArrayList<>();
        if (subs.isEmpty()) {
            parts.addAll(devEntries(agent));
        } else {
            for (JSONObject g : subs) {
                parts.add("{\"Agent\":\"" + g.getString("name") + "@" + g.getString("login") + count(g) + "\",\"Sub\":["
                        + String.join(",", devEntries(g)) + "]}");
            }
        }
        return b.append(String.join(",", parts)).append("]}]\n").toString();
    }

    private String count(JSONObject agent) {
        int on = 0;
        List<JSONObject> l = s.devicesOf(agent);
        for (JSONObject x : l) if (State.online(x)) on++;
        return "(" + on + "/" + l.size() + ")";
    }

    private List<String> devEntries(JSONObject agent) {
        List<String> out = new ArrayList<>();
        for (JSONObject x : s.devicesOf(agent)) {
            out.add("\"" + x.getString("name") + "@" + x.getString("imei") + "(" + (State.online(x) ? 1 : 0) + "/1)\"");
        }
        return out;
    }

    /** api_aglist: typ=1 lists the devices under a tree node (agent or device, by name); otherwise
     *  imei + agent=<login>@<pw> gives that device if it belongs to the agent. */
    private String aglist(Map<String, String> p, JSONObject d) {
        if (p.get("typ") != null) { // typ is the logged-in agent's level; every level lists the same way
            JSONObject top = s.principal(p.get("agent"));
            if (!s.isAgent(top)) return ERR;
            String sub = or(p.get("sub"), "");
            JSONObject node = s.principal(sub);
            if (s.isAgent(node) && (node == top || s.subAgents(top).contains(node) || isBelow(node, top))) return list(s.devicesOf(node));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject x : s.devicesOf(top)) if (x.getString("name").equals(sub) || x.getString("imei").equals(sub)) out.add(x);
            return list(out);
        }
        String[] a = or(p.get("agent"), "").split("@", 2);
        JSONObject ag = s.principal(a[0]);
        if (d == null || !s.isAgent(ag) || a.length < 2 || !ag.getString("pw").equals(a[1]) || !s.underAgent(d, ag)) return ERR;
        return list(List.of(d));
    }

    private boolean isBelow(JSONObject agent, JSONObject top) {
        for (String a = agent.getString("parent"); a != null && !a.isEmpty(); a = s.agents.containsKey(a) ? s.agents.get(a).getString("parent") : null) {
            if (a.equals(top.getString("login"))) return true;
        }
        return false;
    }

    /** Binding a device to an account (cdacpw_imei first creates the account from the IMEI user). */
    private String bind(String name, Map<String, String> p, JSONObject cur) {
        JSONObject nd = s.devices.get(or(p.get("newimei"), ""));
        if (nd == null) return res("IMEIErr");
        if (!nd.getString("pw").equals(p.get("newpwd"))) return res("PWErr");
        String login = or(p.get("login"), "");
        if (!nd.getString("login").equals(nd.getString("imei")) && !nd.getString("login").equals(login)) return res("DEVICEErr");
        if (name.equals("cdacpw_imei")) {
            if (login.isEmpty() || s.principal(login) != null) return res("USERErr");
            if (cur == null) return res("IMEIErr");
            JSONObject acc = new JSONObject(true);
            acc.put("login", login);
            acc.put("pw", or(p.get("acpwd"), "123456"));
            s.accounts.put(login, acc);
        } else if (!s.accounts.containsKey(login)) {
            return res("IMEIErr");
        }
        if (cur != null && !name.equals("cdac_username")) cur.put("login", login);
        nd.put("login", login);
        return ACK;
    }

    /** Where the device was at an alert's time: the nearest track point at or before sd, else its last fix. */
    private String latlng(JSONObject d, String sd) {
        String imei = d.getString("imei");
        JSONObject best = null;
        for (JSONObject pt : State.list(s.routes, imei)) {
            if (sd != null && pt.getString("updatetime").compareTo(sd) <= 0) best = pt;
        }
        double lat = best != null ? best.getDoubleValue("lat") : d.getDoubleValue("lat");
        double lng = best != null ? best.getDoubleValue("lng") : d.getDoubleValue("lng");
        JSONObject r = new JSONObject(true);
        r.put("updatetime", best != null ? best.getString("updatetime") : d.getString("time"));
        r.put("spd", String.valueOf(best != null ? best.getIntValue("spd") : d.getIntValue("spd")));
        r.put("deg", String.valueOf(best != null ? best.getIntValue("deg") : d.getIntValue("deg")));
        r.put("source", String.valueOf(best != null ? best.getIntValue("source") : d.getIntValue("icon") == 1 ? 1 : d.getIntValue("icon") == 3 ? 3 : 2));
        r.put("google", State.coord(lat, lng));
        r.put("baidu", State.baidu(lat, lng, d.getString("loc")));
        return "[" + r.toJSONString() + "]";
    }
}
