package com.melvidor.gps.vip;

import static com.melvidor.gps.TestSupport.nextScreen;
import static com.melvidor.gps.TestSupport.open;
import static com.melvidor.gps.TestSupport.text;
import static com.melvidor.gps.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.melvidor.gps.R;
import com.melvidor.gps.TestSupport;
import com.melvidor.gps.Tracker;
import com.melvidor.gps.activity.JumpViewActivity;
import com.melvidor.gps.menuact.AboutActivity;
import com.melvidor.gps.menuact.FeedBackActivity;
import com.melvidor.gps.menuact.SettingActivity;
import com.melvidor.gps.titleact.CustomDetailActivity;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.FtpUtil;

import java.io.File;
import java.nio.file.Files;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Staff mode (twelve taps on the about text of a test account): feedback, payment and temperature lists. */
@RunWith(RobolectricTestRunner.class)
public class ReplyActivityTest {
    private static final String KEY = "AIzaSyA-0123456789abcdefghijklmnopqrstu";

    private Activity main;

    @Before
    public void setUp() {
        TestSupport.startServer();
        main = TestSupport.chooseDevice("test", "te5t88", "358899051234573");
        Activity about = open(AboutActivity.class);
        for (int i = 0; i < 12; i++) about.findViewById(R.id.tvmsg).performClick();
        assertEquals("TEST", Config.VIP);
    }

    @After
    public void tearDown() {
        Config.VIP = "";
        Config.REPLY = "";
        Config.SMSMSG = "";
    }

    private static ListView rows(Activity a, int count) {
        ListView lv = a.findViewById(R.id.listview);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == count);
        return lv;
    }

    private static View row(ListView lv, int i) {
        return lv.getAdapter().getView(i, null, lv);
    }

    @Test
    public void feedbackListAnswersAUser() {
        TestSupport.get("api_fb.php?login=tracy&msg=Where+is+my+car&imei=358899051234567&app=n365&token=ch7&tm=8");
        Activity settings = open(SettingActivity.class);
        ListView items = settings.findViewById(R.id.listview);
        items.performItemClick(row(items, 3), 3, 3);
        nextScreen().findViewById(R.id.tViewBack).performClick();

        Activity list = nextScreen();
        assertTrue(list instanceof ReplyActivity);
        ListView lv = rows(list, 1);
        assertEquals("imei:358899051234567", text(row(lv, 0), R.id.tImei));
        assertEquals("Where is my car bd n365 0.0 8-1", text(row(lv, 0), R.id.tMsg));
        lv.performItemClick(row(lv, 0), 0, 0);

        Activity answer = nextScreen();
        assertTrue(answer instanceof FeedBackActivity);
        assertTrue(text(answer, R.id.tveq).endsWith("Msg:Where is my car"));
        ((EditText) answer.findViewById(R.id.etfb)).setText("Open the map");
        Tracker.tap(answer, R.id.btnfb);
        Tracker.confirm();
        Activity again = nextScreen();
        assertTrue(again instanceof ReplyActivity);
        assertTrue(Tracker.sent("api_pushfb.php").get(0).startsWith(
                "/api_pushfb.php?imei=358899051234567&login=tracy&msg=Open+the+map&token=ch7&fb=Where+is+my+car&"));
        assertTrue(text(row(rows(again, 2), 1), R.id.tMsg).startsWith("Open the map bd reply 0.0 "));
    }

    /** A payment picture on the server; the payment list shows it and its row opens the device screen. */
    private static Activity paidDevice() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "paid.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        assertTrue(FtpUtil.upload("", "apaym@AL@CNY@6@50#358899051234567#20240101000000#3.jpg", picture));
        Config.REPLY = "PAY";
        ReplyActivity list = open(ReplyActivity.class);
        ListView lv = rows(list, 1);
        assertEquals("imei:358899051234567", text(row(lv, 0), R.id.tImei));
        assertEquals("AL  AL CNY 50 6月", text(row(lv, 0), R.id.tMsg));
        lv.performItemClick(row(lv, 0), 0, 0);

        Activity detail = nextScreen();
        assertTrue(detail instanceof CustomDetailActivity);
        waitFor(() -> text(detail, R.id.tvCount).equals("tracy"));
        return detail;
    }

    /** Sets a Google key on the device screen, giving the admin password the screen asks for. */
    private static void setKey(Activity detail, String key, String password) {
        ((EditText) detail.findViewById(R.id.tvGGKEY)).setText(key);
        Tracker.tap(detail, R.id.btnGGKEY);
        AlertDialog pw = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) pw.findViewById(R.id.etPW)).setText(password);
        Tracker.tap(pw.findViewById(R.id.confirm));
    }

    @Test
    public void paymentListOpensTheDeviceForItsKeyAndOperatorText() throws Exception {
        Activity detail = paidDevice();
        assertEquals("358899051234567", text(detail, R.id.tvIMEI));
        assertEquals("Car1", text(detail, R.id.tvName));
        assertEquals("2035-12-31", text(detail, R.id.tvEndTime));

        ((EditText) detail.findViewById(R.id.tvISP)).setText("10086");
        ((EditText) detail.findViewById(R.id.tvSMS)).setText("CXYE");
        Tracker.tap(detail, R.id.btnSMS);
        waitFor(() -> Config.SMSMSG.equals("10086@#@CXYE"));
        assertTrue(Tracker.sent("api_isp.php").get(0).startsWith("/api_isp.php?imei=358899051234573&isp=78780dF2"
                + "3130303836404040435859450D0A&"));

        setKey(detail, KEY, "vip8888");
        Activity back = nextScreen();
        assertTrue(back instanceof ReplyActivity);
        rows(back, 1);
        assertEquals("PAY", Config.REPLY);
        String admin = TestSupport.get("api_ggexp.php?imei=358899051234567&typ=2&tm=");
        assertTrue(admin, admin.contains("\"ggkey\":\"" + KEY + "\""));
    }

    @Test
    public void aWrongAdminPasswordChangesNothing() throws Exception {
        Activity detail = paidDevice();
        setKey(detail, KEY, "guess1");
        waitFor(() -> detail.getString(R.string.psw_err).equals(ShadowToast.getTextOfLatestToast()));
        Activity back = nextScreen();
        assertTrue(back instanceof ReplyActivity);
        rows(back, 1);
        assertTrue(TestSupport.get("api_ggexp.php?imei=358899051234567&typ=2&tm=").contains("\"ggkey\":\"\""));
    }

    @Test
    public void temperatureListIsExportedToExcelAndOffered() throws Exception {
        TestSupport.menuItem(main, 0); // Locate, then the temperature in the tracker's status
        TestSupport.nextScreen();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tViewOn).performClick();
        Activity list = nextScreen();
        assertTrue(list instanceof ReplyActivity);
        ListView lv = rows(list, 1);
        assertEquals("358899051234573", text(row(lv, 0), R.id.tImei));
        assertEquals("36.52°C", text(row(lv, 0), R.id.tTemp));
        assertEquals("72", text(row(lv, 0), R.id.tHeart));

        list.findViewById(R.id.ivshare).performClick();
        assertTrue(nextScreen() instanceof JumpViewActivity);
        Activity reopened = nextScreen();
        assertTrue(reopened instanceof ReplyActivity);
        rows(reopened, 1);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/vnd.ms-excel", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        File[] reports = RuntimeEnvironment.getApplication().getExternalFilesDir("report").listFiles();
        assertEquals(1, reports.length);
        Sheet sheet = Workbook.getWorkbook(reports[0]).getSheet(0);
        assertEquals("358899051234573", sheet.getName());
        assertEquals("IMEI", sheet.getCell(1, 0).getContents());
        assertEquals("36.52°C", sheet.getCell(2, 1).getContents());
        assertEquals("72", sheet.getCell(3, 1).getContents());
    }

    @Test
    public void noPaymentsCloseTheList() {
        Config.REPLY = "PAY";
        ReplyActivity list = open(ReplyActivity.class);
        waitFor(list::isFinishing);
        assertEquals(list.getString(R.string.nodata), ShadowToast.getTextOfLatestToast());
    }
}
