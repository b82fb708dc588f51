/*
 * Gives the Robolectric tests one way to reach app states as a user would: reset the static
 * session, give consent, log in through the login screen, pick a device, and then follow the
 * screens each tap starts. Screens are opened from the application's started-activity queue with
 * the intent the app sent. Network replies arrive on the main looper and are drained by waitFor,
 * which every step that waits on the server goes through. Direct GETs to StubServer and a built
 * camera frame for the QR scanner complete the helpers.
 */
package com.melvidor.gps;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melvidor.gps.menuact.PrivacyActivity;
import com.melvidor.gps.startact.LoginActivity;
import com.melvidor.gps.startact.MipcaActivityCapture;
import com.melvidor.gps.titleact.AddDeviceActivity;
import com.melvidor.gps.util.Config;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Shared test helpers: the server stand-in, and waiting for replies that arrive on the main looper. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the server stand-in once, from its seed state, and points the app at it through the server.host setting. */
    public static int startServer() {
        int port;
        try {
            port = StubServer.start(0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Resetting puts the server back to its seed state on every call, so one test's writes
        // never reach the next.
        StubServer.reset();
        // The property must be set before Config.server recomputes SERVER_URL, since that is what
        // sends the app's requests to this port.
        System.setProperty("server.host", "127.0.0.1:" + port);
        Config.SERVER_URL = Config.server(Config.SERVER_URL);
        return port;
    }

    /** Runs the main looper between short sleeps until the condition holds; fails after 10 seconds. */
    public static void waitFor(BooleanSupplier condition) {
        // The 10-second deadline starts from the first call, and the condition is checked after
        // each idle, so a condition already true returns without sleeping.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 10 s");
            try {
                // The pause lets background threads move on before the next idle runs what they
                // have posted.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The state a freshly started process has: the app keeps its session in static fields, which
     * outlive one test in Robolectric. Also grants the permissions the start screens ask for.
     */
    public static void freshStart() {
        // Each static the app keeps across screens goes back to its starting value; a field left
        // over would make a test depend on the tests before it.
        MelviDorApplication.currentName = null;
        MelviDorApplication.currentImei = null;
        MelviDorApplication.currentDevice = null;
        MelviDorApplication.currentIcon = 0;
        MelviDorApplication.demo = false;
        Config.agent = false;
        Config.agentdata = "";
        Config.MasterData = "";
        Config.MasterAgent = "";
        Config.logTime = 0;
        Config.state = false;
        Config.mapType = 0;
        LoginActivity.QR = "";
        AddDeviceActivity.QR = "";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA);
    }

    /** A new start of the app's process: its static state is gone and the application starts again. */
    public static void restart() {
        freshStart();
        // onCreate runs on the same application object after the statics are cleared, as the
        // system would on a new process.
        RuntimeEnvironment.getApplication().onCreate();
    }

    /** Opens the screen an activity asked for last (as the system would) and gives it, running. */
    public static Activity nextScreen() {
        // Waits because the start request can come from a server reply rather than from the tap
        // itself.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Opens the screen the intent names and gives it, created, started, resumed and visible. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            // The class is resolved from the intent's component name, so the intent must name one
            // explicitly.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static <T extends Activity> T open(Class<T> cls) {
        return open(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /**
     * Logs in on the login screen as a user does (account or IMEI, password, the login button) and
     * gives the screen that opens once the server has answered.
     */
    public static Activity loginAs(String account, String password) {
        LoginActivity login = open(LoginActivity.class);
        Config.logTime = 0; // the screen ignores a login within a second of the last request
        ((EditText) login.findViewById(R.id.user_name)).setText(account);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        // performClick only starts the login, and nextScreen waits for the reply to start the next
        // screen.
        login.findViewById(R.id.login).performClick();
        return nextScreen();
    }

    /**
     * A fresh start, the privacy screen's consent, then a login through the login screen as a user does; where the login made
     * another device current, this one is picked in the device list opened from the main screen.
     * Gives the main screen.
     */
    public static Activity chooseDevice(String account, String password, String imei) {
        freshStart();
        open(PrivacyActivity.class).findViewById(R.id.btnAgreen).performClick(); // the first run: it picks the map type
        // Drops whatever the consent screen started, so the next screen taken is the one the login
        // opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Activity main = loginAs(account, password);
        Config.logTime = 0; // the user's next tap comes seconds later
        // The login may already have made this device current, in which case no list is needed.
        if (imei.equals(MelviDorApplication.currentImei)) return main;
        main.findViewById(R.id.ivDeviceList).performClick();
        Activity list = nextScreen();
        ListView lv = list.findViewById(R.id.listview);
        // The list fills from the server and is ready once loading is done and it shows every
        // device the app holds.
        waitFor(() -> !Config.LOADING && lv.getAdapter().getCount() == MelviDorApplication.currentDeviceList.size());
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Rows are built straight from the adapter, and a device matches when its label
            // contains the IMEI in square brackets.
            View row = lv.getAdapter().getView(i, null, lv);
            if (((TextView) row.findViewById(R.id.tvDevice)).getText().toString().contains("[" + imei + "]")) {
                lv.performItemClick(row, i, i);
                // Reset again so the tap on the row is not ignored as too soon after the login.
                Config.logTime = 0;
                return nextScreen();
            }
        }
        throw new AssertionError(imei + " is not in the device list");
    }

    /** The text a view shows. */
    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        // Searches from the window's root view, so any view on the screen is found.
        return text(a.getWindow().getDecorView(), id);
    }

    /** Taps the main screen's menu item at this position and gives the screen that opens. */
    public static Activity menuItem(Activity main, int position) {
        return open(tapMenuItem(main, position));
    }

    /** Taps the main screen's menu item at this position and gives the screen's request, not yet opened. */
    public static Intent tapMenuItem(Activity main, int position) {
        // The menu grid is the first child of the first child of gd_content, so this lookup
        // depends on that exact nesting.
        GridView grid = (GridView) ((ViewGroup) ((ViewGroup) main.findViewById(R.id.gd_content)).getChildAt(0)).getChildAt(0);
        // The position is used as both the row id and the index.
        grid.performItemClick(grid.getChildAt(position), position, position);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The labels of the main screen's menu items, in order. */
    public static List<String> menuLabels(Activity main) {
        List<String> labels = new ArrayList<>();
        collect(main.getWindow().getDecorView(), labels);
        return labels;
    }

    private static void collect(View v, List<String> labels) {
        // The search is depth-first, so labels come out in the order their views sit in the tree;
        // each menuDes view is read as a TextView.
        if (v.getId() == R.id.menuDes) labels.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), labels);
        }
    }

    /** A GET to the stand-in (path and query after the host), as the app would send it. */
    public static String get(String pathQuery) {
        try {
            // The host comes from the same server.host property that startServer set, so get must
            // run after it.
            HttpURLConnection c = (HttpURLConnection) new URL("http://" + System.getProperty("server.host") + "/" + pathQuery)
                    .openConnection();
            try (InputStream in = c.getInputStream()) {
                // The whole reply body is read as UTF-8, and any error, including an error status
                // surfacing from getInputStream, becomes an AssertionError.
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Shows the open QR scanner a code holding the text, as its camera would. */
    public static void scan(Activity scanner, String text) {
        try {
            // The scanner's private camera field is read by reflection to get the very Camera the
            // screen opened.
            java.lang.reflect.Field field = MipcaActivityCapture.class.getDeclaredField("camera");
            field.setAccessible(true);
            Camera camera = (Camera) field.get(scanner);
            // The frame is built at the camera's current preview size so the decoder reads it in
            // the expected layout.
            Camera.Size size = camera.getParameters().getPreviewSize();
            shadowOf(camera).invokePreviewCallback(frame(text, size.width, size.height));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A camera preview frame (NV21: luminance plane, then chroma) showing the text as a QR code. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // The code is drawn as a square with the length of the shorter side, in the top-left
        // corner of the frame.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, Math.min(width, height), Math.min(width, height));
        // NV21 takes width×height luminance bytes plus half that again of chroma, so a 640×480
        // preview needs 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[width * height * 3 / 2];
        // Everything starts white (0xFF), and dark modules are set to 0 within the luminance plane
        // only.
        java.util.Arrays.fill(nv21, (byte) 0xFF);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                if (m.get(x, y)) nv21[y * width + x] = 0;
            }
        }
        // The chroma plane is filled with 0x80, the neutral value, so the frame is plain
        // grey-scale.
        java.util.Arrays.fill(nv21, width * height, nv21.length, (byte) 0x80);
        return nv21;
    }
}
