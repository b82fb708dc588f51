/*
 * Exercises the chat screen under Robolectric against the stub server, covering text and voice
 * messages in both directions, picture rows, alerts with their delete actions and map screens, the
 * day picker and an expired device. Each test opens the screen the way a user does through open(),
 * which logs in, picks the device and taps the chat item on the menu, keeping the menu's intent in
 * menuIntent so that reopen() can build the screen again. Rows are checked by asking the list's
 * adapter for fresh views and reading only the views that are visible all the way up to their row.
 * HostMicrophone replaces the recorder so that a recording leaves a known AMR file. The teardown
 * destroys the screen and restores the default time zone, which a test changes.
 */
package com.melvidor.gps.menuact;

import static com.melvidor.gps.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.melvidor.gps.R;
import com.melvidor.gps.Tracker;
import com.melvidor.gps.TestSupport;
import com.melvidor.gps.activity.ViewPagerActivity;
import com.melvidor.gps.base.BaseContentActivity;
import com.melvidor.gps.bean.ItemChatInfo;
import com.melvidor.gps.sql.SQLiteHandler;
import com.melvidor.gps.util.Config;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Grid item "chat": text and voice with the tracker, its pictures, its alerts and where each happened. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    /** A talking watch (model 908W): the screen opens on the chat. */
    private static final String TALK1 = "358899051234574";
    /** A car tracker: the screen opens on its alerts. */
    private static final String CAR1 = "358899051234567";

    /**
     * The controller of the screen under test; reopen replaces it and tearDown takes it through
     * the rest of its lifecycle.
     */
    private ActivityController<ChatActivity> chat;
    /**
     * The intent the menu sent, which reopen uses again.
     */
    private Intent menuIntent;
    /**
     * The time zone in force before the test, restored in tearDown.
     */
    private final TimeZone zone = TimeZone.getDefault();

    /** The phone's microphone: what it records is a two-second AMR file from the host, written where the recorder writes. */
    @Implements(MediaRecorder.class)
    public static class HostMicrophone extends ShadowMediaRecorder {
        /**
         * A 6-byte header plus 100 frames of 32 bytes; at 20 ms a frame that is two seconds of
         * audio, 3206 bytes in all.
         */
        static final byte[] AMR = new byte[6 + 100 * 32];

        static {
            // The first six bytes are the AMR header "#!AMR\n".
            System.arraycopy("#!AMR\n".getBytes(StandardCharsets.US_ASCII), 0, AMR, 0, 6);
            for (int i = 6; i < AMR.length; i += 32) AMR[i] = 0x3C; // 20 ms frames at 12.2 kbit/s
        }

        @Implementation
        @Override
        protected void stop() {
            // The shadow's stop runs first, then the file is written at the recorder's output
            // path, so the app finds a real recording there when it uploads.
            super.stop();
            try {
                Files.write(Paths.get(getOutputPath()), AMR);
            } catch (IOException e) {
                // The IOException is wrapped because stop() cannot declare it.
                throw new UncheckedIOException(e);
            }
        }
    }

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // chat stays null when a test never built the screen through reopen.
        if (chat != null) chat.pause().stop().destroy();
        TimeZone.setDefault(zone);
    }

    /**
     * Opens the chat screen as a user does: logs in, picks the device in the device list and taps
     * Chat on the menu; gives it once its first server reply shows.
     */
    private ChatActivity open(String login, String password, String imei) {
        Activity main = TestSupport.chooseDevice(login, password, imei);
        // The chat item's position is found by its label among the menu labels, so the test
        // follows the menu's order whatever that order is; the intent the menu sent is kept for
        // reopen.
        menuIntent = TestSupport.tapMenuItem(main, TestSupport.menuLabels(main).indexOf(main.getString(R.string.ic_menu_msg)));
        return reopen();
    }

    /** Opens the chat screen again from the menu's request, once its first server reply shows. */
    private ChatActivity reopen() {
        chat = Robolectric.buildActivity(ChatActivity.class, menuIntent).setup();
        ListView list = chat.get().findViewById(R.id.listView);
        // At least one row means the first server reply has been drawn.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        Config.logTime = 0; // the screen skips a fetch within 50 ms of the last request
        return chat.get();
    }

    /** The rows of the screen's list, as its adapter draws them. */
    private static List<View> rows(ChatActivity c) {
        ListView list = c.findViewById(R.id.listView);
        List<View> out = new ArrayList<>();
        // Passing null as the convertView makes the adapter inflate a new row for each position,
        // so the rows match the current data even though the list never laid them out.
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(list.getAdapter().getView(i, null, list));
        return out;
    }

    /** Whether the view and every parent up to its row are visible. */
    private static boolean shows(View v, View row) {
        // Walks up from the view to the row; the view must lie inside the row, otherwise the walk
        // runs past the root and throws.
        for (; v != row; v = (View) v.getParent()) if (v.getVisibility() != View.VISIBLE) return false;
        return row.getVisibility() == View.VISIBLE;
    }

    /** The texts the rows show in the view with this id. */
    private static List<String> shown(ChatActivity c, int id) {
        List<String> out = new ArrayList<>();
        for (View row : rows(c)) {
            TextView t = row.findViewById(id);
            // Texts are trimmed, so padding spaces in a row don't affect the comparisons.
            if (shows(t, row)) out.add(t.getText().toString().trim());
        }
        return out;
    }

    /** The first row that shows this text in the view with this id. */
    private static View row(ChatActivity c, int id, String text) {
        for (View row : rows(c)) {
            TextView t = row.findViewById(id);
            if (shows(t, row) && t.getText().toString().trim().equals(text)) return row;
        }
        // The failure message lists what the rows show in that view.
        throw new AssertionError("no row shows " + text + " in " + shown(c, id));
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.tvvTitle)).getText().toString();
    }

    private static int storedAlerts(String imei) {
        // Opens the app's SQLite store under the name "test" and counts the entries getLastRecords
        // returns for this IMEI.
        SQLiteHandler h = new SQLiteHandler();
        h.setSqLite("test", RuntimeEnvironment.getApplication());
        return h.sqlite.alertHelper.getLastRecords(imei, null).length();
    }

    @Test
    public void sendsTwoTextsAndShowsThemBesideTheTrackers() throws Exception {
        ChatActivity c = open(TALK1, "369258", TALK1);
        List<String> texts = List.of("Pick me up at gate 7 at 16:40", "Bring the blue umbrella, rain at 5");
        for (String text : texts) {
            // The count the message log should reach once this text is sent: 1 for the first text
            // and 2 for the second.
            int sent = Tracker.sent("api_msg.php").size() + 1;
            ((EditText) c.findViewById(R.id.eTextInput)).setText(text);
            Tracker.tap(c, R.id.btnMsg);
            // Also waiting for the send button to be enabled again means the screen has handled
            // the server's reply.
            waitFor(() -> Tracker.sent("api_msg.php").size() == sent && c.findViewById(R.id.btnMsg).isEnabled());
            // The request carries the sender name "robolectric" and the text URL-encoded as UTF-8.
            assertTrue(Tracker.sent("api_msg.php").get(sent - 1), Tracker.sent("api_msg.php").get(sent - 1)
                    .startsWith("/api_msg.php?imei=" + TALK1 + "&name=robolectric&msg=" + URLEncoder.encode(text, "utf-8") + "&updatetime="));
            // The input box is cleared after sending.
            assertEquals("", ((EditText) c.findViewById(R.id.eTextInput)).getText().toString());

            // sending opens no other screen; the chat tab tapped again asks for what is new
            assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
            Thread.sleep(2000); // the screen asks for the chat at most every 2 s
            Tracker.tap(c, R.id.tvTalk);
            waitFor(() -> shown(c, R.id.tViewMyMessage).contains(text));
        }
        // Both texts show, in the order they were sent.
        assertEquals(texts, shown(c, R.id.tViewMyMessage));
        assertTrue(shown(c, R.id.tViewWeMessage).contains("on the bus"));

        // opened again, the day still shows both beside the tracker's
        chat.pause().stop().destroy();
        // reopen builds a new screen from the same menu intent, so what shows now comes from the
        // server and not from the old screen.
        ChatActivity again = reopen();
        assertEquals(texts, shown(again, R.id.tViewMyMessage));
        assertTrue(shown(again, R.id.tViewWeMessage).contains("on the bus"));
    }

    @Test
    public void asksTheTrackerToRecordAndPlaysTheRecording() throws Exception {
        List<DataSource> played = new ArrayList<>();
        // Records each source the player is given and reports every media as 10000 ms long with no
        // preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(10000, 0);
        });
        ChatActivity c = open(TALK1, "369258", TALK1);
        Tracker.tap(c, R.id.chat_audio);
        waitFor(() -> Tracker.sent("api_req.php").size() == 1);
        // Asking the tracker to record is req=3.
        assertTrue(Tracker.sent("api_req.php").get(0).startsWith("/api_req.php?imei=" + TALK1 + "&req=3&"));
        // The record button stays hidden while the tracker records.
        assertEquals(View.GONE, c.findViewById(R.id.chat_audio).getVisibility());

        // the screen polls the tracker's state every few seconds, then fetches the new recording's entry
        for (int i = 0; i < 30 && !shown(c, R.id.tViewWeAudioTime).contains("10'"); i++) {
            // After the first second the status text starts with the voice_connect string.
            if (i == 1) assertTrue(((TextView) c.findViewById(R.id.tvrec)).getText().toString().startsWith(c.getString(R.string.voice_connect)));
            // Moves the screen's timers on by one second of looper time and gives the network
            // threads real time to answer, for at most 30 rounds.
            shadowOf(c.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(200);
        }
        assertTrue(Tracker.sent("api_voice.php").size() > 0);
        // The record button comes back once the recording has arrived.
        assertEquals(View.VISIBLE, c.findViewById(R.id.chat_audio).getVisibility());
        View row = row(c, R.id.tViewWeAudioTime, "10'");

        Tracker.tap(row.findViewById(R.id.btnWeAudio));
        waitFor(() -> !played.isEmpty());
        String name = null;
        ListView list = c.findViewById(R.id.listView);
        for (int i = 0; i < list.getCount(); i++) {
            ItemChatInfo item = (ItemChatInfo) list.getItemAtPosition(i);
            // The recording's file name is the content of the item whose content ends in ".amr"
            // and whose sender name ends in "_@1_10"; if several match, the last one wins.
            if (item.content != null && item.content.endsWith(".amr") && item.senderName.endsWith("_@1_10")) name = item.content;
        }
        File local = new File(c.getExternalFilesDir("chat"), name);
        // The downloaded file must match, byte for byte, the file the stub FTP server holds under
        // target/ftp-home/ followed by the IMEI.
        assertArrayEquals(Files.readAllBytes(new File("target/ftp-home/" + TALK1, name).toPath()), Files.readAllBytes(local.toPath()));
        assertEquals(DataSource.toDataSource(local.getAbsolutePath()), played.get(0));
        // ChatActivity.PLAYING is static and names the file being played.
        assertEquals(name, ChatActivity.PLAYING);
    }

    @Test
    @org.robolectric.annotation.Config(shadows = HostMicrophone.class)
    public void uploadsAVoiceMessage() throws Exception {
        // Granted up front so the screen can record without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ChatActivity c = open(TALK1, "369258", TALK1);
        holdTalkButton(c);

        // Polls up to 50 rounds of 200 ms for the uploaded message's row to show 2'.
        for (int i = 0; i < 50 && !shown(c, R.id.tViewMyAudioTime).contains("2'"); i++) {
            waitFor(() -> true);
            Thread.sleep(200);
        }
        assertEquals(List.of("2'"), shown(c, R.id.tViewMyAudioTime));
        // Reads the newest entry of the server's chat list (chat=1).
        JSONObject entry = new JSONArray(TestSupport.get("api_cwt.php?chat=1&imei=" + TALK1 + "&sd=&tm=")).getJSONObject(0);
        assertEquals("robolectric_@1_2", entry.getString("name"));
        // The message is the file's name: the sender, the IMEI, fourteen digits and "3206.amr",
        // where 3206 is the AMR array's length, 6 + 100 * 32.
        assertTrue(entry.getString("msg"), entry.getString("msg").matches("robolectric#" + TALK1 + "#\\d{14}#3206\\.amr"));
        // The uploaded file holds exactly the bytes HostMicrophone wrote.
        assertArrayEquals(HostMicrophone.AMR, Files.readAllBytes(new File("target/ftp-home/" + TALK1, entry.getString("msg")).toPath()));
    }

    /** Holds the talk button for more than a second, then lets go. */
    private static void holdTalkButton(ChatActivity c) throws InterruptedException {
        View talk = c.findViewById(R.id.chat_voice);
        // Both events share the down time t; the up event comes 1100 ms later in event time and in
        // real time, past the one-second hold.
        long t = SystemClock.uptimeMillis();
        talk.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The recording overlay shows while the button is held and is hidden again once it is
        // released.
        assertEquals(View.VISIBLE, c.findViewById(R.id.recordContainer).getVisibility());
        Thread.sleep(1100);
        talk.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(View.INVISIBLE, c.findViewById(R.id.recordContainer).getVisibility());
    }

    @Test
    @org.robolectric.annotation.Config(shadows = HostMicrophone.class)
    public void aVoiceMessageThatCannotBeUploadedIsReportedAsNotSent() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ChatActivity c = open(TALK1, "369258", TALK1);
        String host = System.getProperty("server.host");
        // server.host is a host:port system property; only the host is swapped, and the port is
        // kept.
        System.setProperty("server.host", "127.0.0.2:" + host.split(":")[1]); // no FTP server answers there
        try {
            holdTalkButton(c);
            waitFor(() -> c.getString(R.string.fail_send).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restored in finally so later tests reach the stub server even if the wait fails.
            System.setProperty("server.host", host);
        }
    }

    @Test
    public void listsAndDeletesAlerts() throws Exception {
        ChatActivity c = open(TALK1, "369258", TALK1);
        Tracker.tap(c, R.id.tvAlert);
        // The text of the leave-area alert is the exit string followed by the area's name.
        String leave = c.getString(R.string.exit) + " School";
        waitFor(() -> shown(c, R.id.tvMsg).size() == 2 && Tracker.settled());
        assertEquals(List.of(c.getString(R.string.alert_type_2), leave), shown(c, R.id.tvMsg));
        assertEquals(List.of("[" + TALK1 + "]", "[" + TALK1 + "]"), shown(c, R.id.tvImei));
        // The two alerts are also kept in the app's database.
        assertEquals(2, storedAlerts(TALK1));

        // each row opens the map at its own alert's position
        ListView list = c.findViewById(R.id.listView);
        List<String> at = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            shadowOf(list).performItemClick(i);
            // Each row click starts the map screen, and its address field shows where that row's
            // alert happened.
            at.add(((TextView) TestSupport.nextScreen().findViewById(R.id.tvAddress)).getText().toString());
        }
        // Two different positions show that each row passes its own alert to the map.
        assertFalse(at.toString(), at.get(0).equals(at.get(1)));

        // a long press deletes one alert
        list.getOnItemLongClickListener().onItemLongClick(list, rows(c).get(0), 0, 0);
        Tracker.confirm();
        waitFor(() -> Tracker.sent("api_delmsg.php").size() == 1 && Tracker.settled());
        assertTrue(Tracker.sent("api_delmsg.php").get(0).contains("&m=2&typ=2&"));
        // The deleted alert is gone from the screen, from the database and from the server's alert
        // list (chat=2).
        assertEquals(List.of(leave), shown(c, R.id.tvMsg));
        assertEquals(1, storedAlerts(TALK1));
        assertEquals(1, new JSONArray(TestSupport.get("api_cwt.php?chat=2&imei=" + TALK1 + "&sd=&tm=")).length());

        // the bin deletes them all
        Tracker.tap(c, R.id.ivDel);
        // Answers the confirmation dialog the bin opens.
        Tracker.confirm();
        waitFor(() -> c.getString(R.string.set_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Tracker.sent("api_dalert.php").get(0).startsWith("/api_dalert.php?imei=" + TALK1 + "&req=2&"));
        assertEquals(List.of(), shown(c, R.id.tvMsg));
        assertEquals(0, storedAlerts(TALK1));
        // With no alerts left, the server answers the text "NULL".
        assertEquals("NULL", TestSupport.get("api_cwt.php?chat=2&imei=" + TALK1 + "&sd=&tm="));
    }

    @Test
    public void opensAnAlertWhereItHappened() throws Exception {
        ChatActivity c = open("tracy", "tr2024", CAR1); // outside China: the Google map
        waitFor(() -> shown(c, R.id.tvMsg).equals(List.of(c.getString(R.string.alert_type_3))));
        ListView list = c.findViewById(R.id.listView);
        shadowOf(list).performItemClick(0);
        Activity map = TestSupport.nextScreen();
        assertTrue(map instanceof AlertLocateActivity);
        // The request's sd is the alert's GMT-0 time, URL-encoded.
        String time = new JSONArray(TestSupport.get("api_cwt.php?chat=2&imei=" + CAR1 + "&sd=&tm=")).getJSONObject(0).getString("updatetime_GMT_0");
        String asked = Tracker.sent("api_getlatlng.php").get(0);
        assertTrue(asked, asked.startsWith("/api_getlatlng.php?imei=" + CAR1 + "&sd=" + URLEncoder.encode(time, "utf-8") + "&"));
        // Sends the same request to the stub server to read the coordinates it gave the screen;
        // the "google" field holds "lat,lng".
        JSONObject reply = new JSONArray(TestSupport.get(asked.substring(1))).getJSONObject(0);
        String[] at = reply.getString("google").split(",");
        double lat = Double.parseDouble(at[0]);
        double lng = Double.parseDouble(at[1]);
        // The address field shows the latitude and longitude as Java prints doubles, separated by
        // a space.
        assertEquals(lat + " " + lng, ((TextView) map.findViewById(R.id.tvAddress)).getText().toString());
        GoogleMap[] google = new GoogleMap[1];
        ((MapFragment) map.getFragmentManager().findFragmentById(R.id.googleMapFragment)).getMapAsync(m -> google[0] = m);
        waitFor(() -> google[0] != null);
        com.google.android.gms.maps.model.LatLng shown = google[0].getCameraPosition().target; // where the alert's marker went
        // The camera target must be within 1e-6 degrees of the alert's position.
        assertEquals(lat, shown.latitude, 1e-6);
        assertEquals(lng, shown.longitude, 1e-6);
    }

    @Test
    public void onAPhoneInChinaAnAlertOpensOnTheAmap() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai")); // a phone in China: the Amap map
        ChatActivity c = open("tracy", "tr2024", CAR1);
        waitFor(() -> shown(c, R.id.tvMsg).equals(List.of(c.getString(R.string.alert_type_3))));
        shadowOf((ListView) c.findViewById(R.id.listView)).performItemClick(0);
        Activity amap = TestSupport.nextScreen();
        assertTrue(amap instanceof AlertAmapLocateActivity);
        String asked = Tracker.sent("api_getlatlng.php").get(0);
        assertTrue(asked, asked.contains("&map=4&"));
        assertEquals("Car1", title(amap));
        // On this map the reply's "baidu" field gives the coordinates shown.
        String[] at = new JSONArray(TestSupport.get(asked.substring(1))).getJSONObject(0).getString("baidu").split(",");
        double lat = Double.parseDouble(at[0]);
        double lng = Double.parseDouble(at[1]);
        assertEquals(lat + " " + lng, ((TextView) amap.findViewById(R.id.tvAddress)).getText().toString());
        Tracker.tap(amap, R.id.street);
        Activity pano = TestSupport.nextScreen();
        assertTrue(pano instanceof PanoActivity);
        // The panorama screen's text starts with "lat,lng" of the alert.
        assertTrue(((TextView) pano.findViewById(R.id.tvPano)).getText().toString().startsWith(lat + "," + lng));
        Tracker.tap(amap, R.id.earth);
        // Tapping earth switches the map's kind, and its button then uses the loc_map drawable.
        assertEquals(R.drawable.loc_map, shadowOf(amap.findViewById(R.id.earth).getBackground()).getCreatedFromResId());

        // the overspeed limit: the screen keeps its speed button hidden and binds no click to it,
        // so its handler is reached directly
        assertEquals(View.INVISIBLE, amap.findViewById(R.id.btnSpeed).getVisibility());
        ((AlertAmapLocateActivity) amap).onClick(amap.findViewById(R.id.btnSpeed));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText limit = dialog.findViewById(R.id.etTime);
        // The limit field starts at 120.
        assertEquals("120", limit.getText().toString());
        limit.setText("90");
        Tracker.tap(dialog.findViewById(R.id.confirm));
        waitFor(() -> amap.getString(R.string.set_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Tracker.sent("api_spd.php").get(0).startsWith("/api_spd.php?imei=" + CAR1 + "&spd=90&"));
        // The new limit is stored on the server: the login's device list now carries "speed":90.
        assertTrue(TestSupport.get("api_mlist.php?login=tracy&pw=tr2024&exp=1&tm=").contains("\"speed\":90"));

        Tracker.tap(amap, R.id.btnBack);
        // The back button finishes the map screen.
        assertTrue(amap.isFinishing());
    }

    @Test
    public void picksADayFromTheCalendar() throws Exception {
        ChatActivity c = open(TALK1, "369258", TALK1);
        // Config.SELDATE holds the day the chat shows, which is today when it opens.
        String today = Config.SELDATE;
        assertTrue(shown(c, R.id.tViewWeMessage).contains("on the bus"));
        Tracker.tap(c, R.id.ivCal);
        // Paused as it would be while the calendar covers it, so that the later resume reads the
        // picked day.
        chat.pause();
        Activity cal = TestSupport.nextScreen();
        ListView days = cal.findViewById(R.id.lvDays);
        assertEquals(2, days.getCount());
        // Takes whichever of the two days is not today: index 1 if the first day is today, else 0.
        int other = days.getItemAtPosition(0).equals(today) ? 1 : 0;
        String day = (String) days.getItemAtPosition(other);
        shadowOf(days).performItemClick(other);
        assertTrue(cal.isFinishing());
        chat.resume();
        // The title is the device's name followed by the day without its first five characters.
        assertEquals("Talk1 " + day.substring(5), title(c));
        assertEquals(List.of("at school"), shown(c, R.id.tViewWeMessage));
    }

    @Test
    public void showsTextVoiceAndPictureRows() throws Exception {
        ChatActivity c = open(TALK1, "369258", TALK1);
        View text = row(c, R.id.tViewWeMessage, "on the bus");
        // A text row from the tracker hides the user's own message view and the tracker's audio
        // button.
        assertFalse(shows(text.findViewById(R.id.tViewMyMessage), text));
        assertFalse(shows(text.findViewById(R.id.btnWeAudio), text));

        View voice = row(c, R.id.tViewWeAudioTime, "6'");
        assertTrue(shows(voice.findViewById(R.id.btnWeAudio), voice));
        // The seek bar of a 6' voice row runs from 0 to 6, one step a second.
        assertEquals(6, ((SeekBar) voice.findViewById(R.id.Weseekbar)).getMax());
        assertTrue(shows(voice.findViewById(R.id.iViewWeRead), voice)); // not heard yet

        View picture = null;
        // The last row that shows an image is taken as the picture row.
        for (View row : rows(c)) if (shows(row.findViewById(R.id.iViewWeImage), row)) picture = row;
        assertFalse(shows(picture.findViewById(R.id.tViewWeMessage), picture));
        // the screen fetches the picture over FTP; a tap shows it
        waitFor(() -> c.getExternalFilesDir("chat").list((dir, n) -> n.endsWith(".jpg")).length == 1);
        Tracker.tap(picture.findViewById(R.id.iViewWeImage));
        Activity pager = TestSupport.nextScreen();
        assertTrue(pager instanceof ViewPagerActivity);
        // The pager shows the single picture, decoded with an intrinsic width of 64.
        assertEquals("1/1", ((TextView) pager.findViewById(R.id.tvIndex)).getText().toString());
        ImageView shownPicture = (ImageView) ((ViewPager) pager.findViewById(R.id.vpPics)).getChildAt(0);
        assertEquals(64, shownPicture.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void anExpiredTrackerIsTurnedAway() {
        TestSupport.chooseDevice("358899051234569", "112233", "358899051234569");
        // finish() in onCreate: Android runs none of the later steps
        ChatActivity c = Robolectric.buildActivity(ChatActivity.class).create().get();
        assertTrue(c.isFinishing());
        String toast = ShadowToast.getTextOfLatestToast();
        // The toast names the device and its expiry time and ends with the renew text.
        assertTrue(toast, toast.startsWith("Old1 " + c.getString(R.string.expire_time) + ":") && toast.endsWith(c.getString(R.string.renew)));
        assertEquals(BaseContentActivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
        // The user is sent to BaseContentActivity and the chat is never fetched.
        assertEquals(0, Tracker.sent("api_cwt.php").size());
    }
}
