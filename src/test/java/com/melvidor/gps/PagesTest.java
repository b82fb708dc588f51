/*
 * Opens each page screen through Robolectric with a prepared intent and checks what it shows, what
 * it loads or starts, and that its close control finishes it. A screen started by another screen
 * is read from the application's started-activity queue and then opened with that same intent.
 */
package com.melvidor.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.melvidor.gps.activity.ImageViewActivity;
import com.melvidor.gps.activity.ViewPagerActivity;
import com.melvidor.gps.menuact.AboutActivity;
import com.melvidor.gps.menuact.DataActivity;
import com.melvidor.gps.menuact.FaqActivity;
import com.melvidor.gps.titleact.WebPreviewActivity;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The page screens: about, the picture viewer, web pages, the chat picture pager. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    /**
     * Fills in the class on the intent so that callers pass only extras; setup runs the activity
     * up to resumed and visible.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    /**
     * Takes the next started request off the queue, so each call sees a different one.
     */
    private static Intent startedNext() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aboutShowsThePrivacyTitleAndOpensTheAboutPicture() {
        AboutActivity about = open(AboutActivity.class, new Intent());
        assertEquals(about.getString(R.string.privacy), ((TextView) about.findViewById(R.id.tv_Title)).getText().toString());

        // Opening About on its own starts the picture viewer, with about as its bannerurl.
        Intent next = startedNext();
        assertEquals(ImageViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("about", next.getStringExtra("bannerurl"));
        ImageViewActivity picture = open(ImageViewActivity.class, next);
        ImageView iv = picture.findViewById(R.id.ivPic);
        // The viewer shows the built-in about picture for that value, and tapping the picture
        // closes the viewer.
        assertEquals(R.drawable.img_about, shadowOf(iv.getDrawable()).getCreatedFromResId());
        iv.performClick();
        assertTrue(picture.isFinishing());

        about.findViewById(R.id.iv_Back).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void faqAndDataLoadTheirPageAndBackCloses() {
        String faqUrl = "https://www.helpdesk.example/web/faq.html?Language=en";
        // Both web screens take their address from bannerurl and load it unchanged.
        FaqActivity faq = open(FaqActivity.class, new Intent().putExtra("bannerurl", faqUrl));
        assertEquals(faqUrl, shadowOf((WebView) faq.findViewById(R.id.mWebView)).getLastLoadedUrl());
        faq.findViewById(R.id.tViewBack).performClick();
        assertTrue(faq.isFinishing());

        String dataUrl = Config.SERVER_BANNER + "data.html";
        DataActivity data = open(DataActivity.class, new Intent().putExtra("bannerurl", dataUrl));
        assertEquals(dataUrl, shadowOf((WebView) data.findViewById(R.id.mWebView)).getLastLoadedUrl());
        data.findViewById(R.id.tViewBack).performClick();
        assertTrue(data.isFinishing());
    }

    @Test
    public void previewPageLoadsItsAddress() {
        String url = "http://www.share-site.example/page.html";
        WebPreviewActivity preview = open(WebPreviewActivity.class, new Intent().putExtra(WebPreviewActivity.INTENT_URL, url));
        WebView web = preview.findViewById(R.id.wView);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // A true return means the WebView does not hand the link elsewhere; the preview loads it
        // itself, as the last loaded address shows.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url + "?p=2")); // a link opens in the preview
        assertEquals(url + "?p=2", shadowOf(web).getLastLoadedUrl());
        preview.findViewById(R.id.iViewClose).performClick();
        assertTrue(preview.isFinishing());
    }

    @Test
    public void chatPicturesSwipe() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // The pictures must sit in the chat data folder because the pager is given only file
            // names, not full paths.
            File f = new File(IOUtils.DataLoc(RuntimeEnvironment.getApplication(), "chat"), "pic" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                // A real 4×4 PNG, so decoding succeeds and the page shows it instead of err_pic.
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(f.getName());
        }
        ViewPagerActivity pager = open(ViewPagerActivity.class, new Intent().putStringArrayListExtra("imagepath", paths));
        TextView index = pager.findViewById(R.id.tvIndex);
        // The index counts from one, so page 0 of two shows 1/2.
        assertEquals("1/2", index.getText().toString());
        ImageView first = (ImageView) ((ViewPager) pager.findViewById(R.id.vpPics)).getChildAt(0);
        assertNotEquals(R.drawable.err_pic, shadowOf(first.getDrawable()).getCreatedFromResId());
        ((ViewPager) pager.findViewById(R.id.vpPics)).setCurrentItem(1);
        assertEquals("2/2", index.getText().toString());
    }
}
