// Stand-in for the app's tracking server, which can't be reached here: its HTTP API (GET
// /api_*.php and /n365_log.php at the host root, answered by Api from the in-memory State, always
// with status 200) and its FTP server (Apache FtpServer on 127.0.0.1:2108, users apk, huawei,
// icon, adv and FTP_USER with the app's password, files under target/ftp-home). Tests start it
// in-process; main() runs it.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.DefaultFtplet;
import org.apache.ftpserver.ftplet.FtpFile;
import org.apache.ftpserver.ftplet.FtpRequest;
import org.apache.ftpserver.ftplet.FtpSession;
import org.apache.ftpserver.ftplet.FtpletResult;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {
    public static final int FTP_PORT = 2108;
    public static final String FTP_PASSWORD = "FTP_PASSWORD";
    private static final List<String> REQUESTS = Collections.synchronizedList(new ArrayList<>());
    private static HttpServer http;
    private static FtpServer ftp;
    private static State state;
    private static Api api;

    private StubServer() {
    }

    /** Starts HTTP on 127.0.0.1:httpPort (0 = a free port) and FTP on 2108; gives the HTTP port.
     *  A second call returns the port already running. */
    public static synchronized int start(int httpPort) throws IOException {
        if (http != null) return http.getAddress().getPort();
        File home = new File("target/ftp-home").getAbsoluteFile();
        home.mkdirs();
        state = new State(home);
        api = new Api(state);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.createContext("/", StubServer::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-http");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        try {
            ftp = ftp(home);
            ftp.start();
        } catch (Exception e) {
            System.err.println("stub server: FTP on 127.0.0.1:" + FTP_PORT + " not started: " + e);
            ftp = null;
        }
        return http.getAddress().getPort();
    }

    /** Puts the state back to the seed and clears the request log, so that each test starts from the seed. */
    public static synchronized void reset() {
        state = new State(state.ftpHome);
        api = new Api(state);
        REQUESTS.clear();
    }

    /** Every request received so far, as "path?query" (raw, as sent). */
    public static List<String> requests() {
        synchronized (REQUESTS) {
            return new ArrayList<>(REQUESTS);
        }
    }

    public static void clearRequests() {
        REQUESTS.clear();
    }

    public static void main(String[] args) throws Exception {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stub server on 127.0.0.1:" + port + " (ftp 127.0.0.1:" + FTP_PORT + ")");
        Thread.currentThread().join();
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        String query = ex.getRequestURI().getRawQuery();
        String name = path.substring(path.lastIndexOf('/') + 1);
        byte[] out;
        int status = 200;
        if (name.endsWith(".php")) {
            String reply;
            try {
                synchronized (StubServer.class) {
                    reply = api.call(name.substring(0, name.length() - 4).replaceFirst("^api_", ""), params(query));
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = Api.ERR;
            }
            // the app takes any 18-character reply for an error
            if (reply.length() == 18 && !reply.contains("Err")) reply += "\n";
            out = reply.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        } else {
            out = new byte[0];
            status = 404;
        }
        REQUESTS.add(path + (query == null ? "" : "?" + query)); // once handled: what it changed is in place
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, String> params(String query) {
        Map<String, String> p = new LinkedHashMap<>();
        if (query == null) return p;
        for (String kv : query.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            try {
                v = URLDecoder.decode(v, StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                // a raw '%' the app did not encode: keep the value as sent
            }
            p.putIfAbsent(k, v);
        }
        return p;
    }

    private static FtpServer ftp(File home) throws Exception {
        FtpServerFactory f = new FtpServerFactory();
        ListenerFactory lf = new ListenerFactory();
        lf.setServerAddress("127.0.0.1");
        lf.setPort(FTP_PORT);
        f.addListener("default", lf.createListener());
        PropertiesUserManagerFactory umf = new PropertiesUserManagerFactory();
        umf.setPasswordEncryptor(new ClearTextPasswordEncryptor());
        UserManager um = umf.createUserManager();
        // apk, huawei and FTP_USER share the root (one folder per IMEI); icon and adv have their own
        String[][] users = {{"apk", ""}, {"huawei", ""}, {"FTP_USER", ""}, {"icon", "icon"}, {"adv", "adv"}};
        for (String[] u : users) {
            File dir = new File(home, u[1]);
            dir.mkdirs();
            BaseUser user = new BaseUser();
            user.setName(u[0]);
            user.setPassword(FTP_PASSWORD);
            user.setHomeDirectory(dir.getPath());
            user.setAuthorities(List.of(new WritePermission()));
            um.save(user);
        }
        f.setUserManager(um);
        Map<String, org.apache.ftpserver.ftplet.Ftplet> ftplets = new LinkedHashMap<>();
        ftplets.put("server", new DefaultFtplet() {
            @Override
            public FtpletResult onUploadEnd(FtpSession session, FtpRequest request) throws org.apache.ftpserver.ftplet.FtpException {
                FtpFile file = session.getFileSystemView().getFile(request.getArgument());
                if (file.getPhysicalFile() instanceof File) {
                    synchronized (StubServer.class) {
                        if (state != null) state.uploaded((File) file.getPhysicalFile(), "http://127.0.0.1:" + http.getAddress().getPort());
                    }
                }
                return FtpletResult.DEFAULT;
            }
        });
        f.setFtplets(ftplets);
        return f.createServer();
    }
}
