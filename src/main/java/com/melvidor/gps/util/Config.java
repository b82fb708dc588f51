/*
 * Central store of process-wide settings: final string constants plus many non-final static fields
 * that any class can read and reassign as shared state. The server methods read the server.host
 * system property on every call, so setting it redirects the API base URL and FTP host. The advert
 * URLs S1 to B3 are built only once, when the class initializes, by joining SERVER_BANNER with a
 * path.
 */
package com.melvidor.gps.util;

/*
 * 项目配置
 */
public class Config {
    public final static String DATABASE_NAME = "GPS.db"; // 数据库名称
    public final static int DATABASE_VERSION = 1; // 数据库版本
    public final static int RTIMEOUT = 15000;
    public final static int TIMEOUT = 12000;
    public final static String TOKENAPP = "n365";
    public static int amrdate = 2;
    public final static String USERNAME = "userName";
    public final static String PASSWORD = "passWord";
    public final static String isLog = "false";
    public final static String ServerMODEL = "";
    public final static String APP = "api";
    public final static String CHAT = "chat";
    public final static String LogAC = "logac";
    public final static String ISFrist = "isfrist";
    public final static String ISPrivacy = "isprivacy";
    public final static String QRMODE = "qrmode";               //设置QRCode模式
    public final static String ZX_DISP_TYPE = "disp_type";	    //设置信息类型
    public final static String ZX_LOCATE_TYPE = "locate_type";	    //设置定位类型
    public final static String ZX_REFRESH_TIME = "refresh_time";   //设置刷新时间
    /**
     * Fields without final, like this one, hold single values shared by all code in the process. A
     * change made anywhere is seen by every later read until the value is set again.
     */
    public static boolean LOADING = false;
    public static int CUMODE = 0;
    public static boolean GETADDR = false;
    public static int adv = 0;
    public static String ADV1 = "n1.jpg";
    public static String ADV2 = "n2.jpg";
    public static String ADV3 = "n3.jpg";
    public static boolean ADV = false;
    public static String email = "";
    public static String lastchat = "";
    public static String devicetel = "";

    public static boolean agent = false;
    public static boolean debugmode = false;
    public static boolean renew = false;
    public static boolean state = false;
    public static String AGENT = "365App";
    public static String GROUP = "0";
    public static String rid = "";
    public static String mobile = "";
    public static String alevel = "0";
    public static String ISLOGIN = "islogin";
    public static String ISREGU = "isregu";
    public static int mapType = 0;
    public static String ALLROUTER = "";
    public static String MATCH = "";
    public static String GGPAY = "";
    public static String PFPAY = "";
    public static String PAY = "";
    public static String CALLBACK = "";
    public static String PW = "";
    public static String SELECTSTATUS = "selectstatus";
    public final static String LVSELPOSI = "lvselposi";
    public static String NVER = "";
    public static String VER = "";
    public static String NAME = "";
    public static String ROUTERDATE = "";
    public static String SHAREFILE = "";
    public static String SELDATE = "";
    public static boolean PUSH = false; //Push Service
    public static boolean FTP = false;
    public static boolean HUAWEI = false;
    public static boolean BOOT = false;
    public static int uptimer = 22;
    public static long logTime = 0;
    public static long LogTime = 0;
    public static long tokentime = 0;
    public static long hwlogTime = 0;
    /**
     * Ends with a slash, so S1 to B3 below append a path such as adv/n1.jpg without adding a
     * separator of their own.
     */
    public static String SERVER_BANNER = "http://www.banner-host.example/";
    public static String SERVER_URL = "http://www.app-server.example/"; //APP Online link URL
    /** The server setting: system property server.host ("host:port"); when present it replaces the fixed API and FTP hosts. */
    public static String serverHost() {
        // Returns null when the property is not set, which is the case the two methods below test
        // for.
        return System.getProperty("server.host");
    }

    public static String server(String url) {
        return serverHost() == null ? url : "http://" + serverHost() + "/";
    }

    /**
     * Keeps only the part before the first colon, so host:8080 gives host, and a value with no
     * colon is returned whole.
     */
    public static String ftpHost(String host) {
        return serverHost() == null ? host : serverHost().split(":")[0];
    }

    /**
     * Java runs static initializers in textual order after SERVER_BANNER is set, so each URL is
     * fixed at that point. Later changes to SERVER_BANNER or server.host do not alter it.
     */
    public static String S1 = SERVER_BANNER + "adv/n1.jpg";
    public static String S2 = SERVER_BANNER + "adv/n2.jpg";
    public static String S3 = SERVER_BANNER + "adv/n3.jpg";

    public static String B1 = SERVER_BANNER + "adv/bn1.jpg";
    public static String B2 = SERVER_BANNER + "adv/bn2.jpg";
    public static String B3 = SERVER_BANNER + "adv/bn3.jpg";
    public static String agentdata = "";
    public static String ILIST = "";

    public static String SUBAG = "";

    public static boolean updateapp = true;
    public static String SUBAGALL = "";

    public static String SUB = "";
    public static String SMSMSG = "";
    public static String CountryZipCode = "";
    public static int ZONE = 8;
    public static String LANG = "";
    public static String TM = "";
    /**
     * Starts as the text NULL, not a null reference, so a null check never detects the default.
     */
    public static String net = "NULL";

    public static String MasterAgent = "";
    public static String MasterData = "";
    public static String REPLY = "";
    public static String VIP = "";
    public static boolean update = false;
    public static boolean ERROR = false;

    public static String a1 = "0";
    public static String a2 = "0";
    public static String a3 = "0";
    public static int advno = 0;
    public static int advno1 = 0;
    public static int advno2 = 0;
    public static int advno3 = 0;
    public static String montel = "";

    public static int setspd = 0;
    public static int setsec = 0;
    public static int setmot = 0;
    public static int setled = 0;
    public static int setsound = 0;
    public static int setcall = 0;
    public static int setrec = 0;
    /**
     * Limits are kept as text and callers must parse them. max_temp holds a decimal, so an integer
     * parse of it fails.
     */
    public static String min_hr = "60";
    public static String max_hr = "100";
    public static String min_temp = "35";
    public static String max_temp = "37.3";

    /**
     * Unlike the final ZX_ keys above, these ZX_ names are not final and can be reassigned at run
     * time.
     */
    public static String ZX_LOCATE_INFO = "locate_info";
    public static String ZX_LOGIN_MODE = "login_mode";
    public static String ZX_MAP_TYPE = "set_map_type";
    public static String ZX_REGU_TYPE = "regu_type";
    public static String ZX_REGU_MOBILE = "regu_mobile";
    public static String ZX_REGU_NAME = "regu_name";
    public static String ZX_ALERT_MODE = "alert_mode";
    public static String ZX_LOCSIZE = "locsize";
}
