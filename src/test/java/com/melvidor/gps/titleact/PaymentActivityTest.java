package com.melvidor.gps.titleact;

import static com.melvidor.gps.TestSupport.nextScreen;
import static com.melvidor.gps.TestSupport.open;
import static com.melvidor.gps.TestSupport.text;
import static com.melvidor.gps.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.ListView;

import com.melvidor.gps.R;
import com.melvidor.gps.TestSupport;
import com.melvidor.gps.menuact.SettingActivity;
import com.melvidor.gps.util.FtpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Settings' renewal screen: terms and prices, the payment picture sent over FTP, and a device already paid for. */
@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {
    private static final String PAID = "api_getpay.php?pw=API_PASSWORD&imei='358899051234567&tm=";

    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.freshStart();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestSupport.chooseDevice("tracy", "tr2024", "358899051234567");
    }

    private static PaymentActivity fromSettings() {
        Activity settings = open(SettingActivity.class);
        ListView list = settings.findViewById(R.id.listview);
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        PaymentActivity pay = (PaymentActivity) nextScreen();
        waitFor(() -> StubServer.requests().stream().anyMatch(r -> r.startsWith("/api_getpay.php?")));
        return pay;
    }

    /** Picks a picture in the album the screen opened, as the user would. */
    private static void pickPicture(PaymentActivity pay, File picture) {
        Intent album = shadowOf(pay).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        shadowOf(pay).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    @Test
    public void showsTermsAndSendsThePaymentPicture() throws Exception {
        // a picture from an earlier visit that never got through waits in the app's "sent" folder
        File sent = RuntimeEnvironment.getApplication().getExternalFilesDir("sent");
        Files.write(new File(sent, "apaym@PP@US@6@5#358899051234567#20240101000000#3.jpg").toPath(), new byte[]{1, 2, 3});
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "receipt.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        PaymentActivity pay = fromSettings();
        assertTrue(StubServer.requests().stream().anyMatch(r -> r.startsWith("/api_getpay.php?pw=API_PASSWORD&imei=%27358899051234567&")));
        assertEquals("358899051234567", text(pay, R.id.tvvTitle));
        assertEquals("1-month\nUSD 1", text(pay, R.id.pay1));
        assertEquals("3-month\nUSD 2", text(pay, R.id.pay2));
        assertEquals("6-month\nUSD 5", text(pay, R.id.pay3));

        pay.findViewById(R.id.pay2).performClick();
        pay.findViewById(R.id.mark3).performClick();
        assertEquals(View.VISIBLE, pay.findViewById(R.id.btnPic).getVisibility());
        pay.findViewById(R.id.btnPic).performClick();
        pickPicture(pay, picture);
        waitFor(pay::isFinishing);
        assertEquals(pay.getString(R.string.success_send), ShadowToast.getTextOfLatestToast());

        waitFor(() -> TestSupport.get(PAID).contains("\"ref\":\"apaym@PP@US@6@5\"")); // sent after the new one, off the UI thread
        String paid = TestSupport.get(PAID);
        assertTrue(paid, paid.contains("\"ref\":\"apaym@HS@US@3@2\""));
    }

    @Test
    public void aPictureFromDownloadsIsSent() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "receipt.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // the phone's Downloads documents, whose ids are "raw:" and the file's path
        String downloads = "com.android.providers.downloads.documents";
        ResolveInfo provider = new ResolveInfo();
        provider.providerInfo = new ProviderInfo();
        provider.providerInfo.authority = downloads;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), provider);

        PaymentActivity pay = fromSettings();
        pay.findViewById(R.id.pay1).performClick();
        pay.findViewById(R.id.mark3).performClick();
        pay.findViewById(R.id.btnPic).performClick();
        Intent album = shadowOf(pay).getNextStartedActivity();
        shadowOf(pay).receiveResult(album, Activity.RESULT_OK,
                new Intent().setData(DocumentsContract.buildDocumentUri(downloads, "raw:" + picture.getPath())));
        waitFor(pay::isFinishing);
        assertEquals(pay.getString(R.string.success_send), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDeviceAlreadyPaidForTakesNoSecondPictureAndBackGoesToSettings() throws Exception {
        File earlier = new File(RuntimeEnvironment.getApplication().getCacheDir(), "earlier.jpg");
        Files.write(earlier.toPath(), new byte[]{1, 2, 3});
        assertTrue(FtpUtil.upload("", "apaym@HS@US@1@1#358899051234567#20240101000000#3.jpg", earlier));

        PaymentActivity pay = fromSettings();
        waitFor(() -> pay.getString(R.string.alert_type_73).equals(ShadowToast.getTextOfLatestToast()));
        pay.findViewById(R.id.pay1).performClick();
        pay.findViewById(R.id.mark3).performClick();
        ShadowToast.reset();
        pay.findViewById(R.id.btnPic).performClick();
        assertEquals(pay.getString(R.string.alert_type_73), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay).getNextStartedActivity());

        pay.findViewById(R.id.tViewBack).performClick();
        assertTrue(nextScreen() instanceof SettingActivity);
        assertTrue(pay.isFinishing());
    }
}
