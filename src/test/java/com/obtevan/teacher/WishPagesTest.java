/*
 * Checks the school web screens under Robolectric, where a WebView fetches nothing and only
 * records the last address it was given. `loaded` reads that record. `page` fetches the same
 * address over HTTP so that a test can check what the server returns. One test starts the report
 * screen with a url extra and follows its finish button to DetailActivity. Another reads the job
 * screen's server address and follows it the same way. The last sends a volume key to the detail
 * screen. Each test calls serve first.
 */
package com.obtevan.teacher;

import static com.obtevan.teacher.AppStart.serve;
import static com.obtevan.teacher.Drive.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.obtevan.teacher.fillwish.AboutschoolActivity;
import com.obtevan.teacher.fillwish.DetailActivity;
import com.obtevan.teacher.fillwish.JobinfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The web pages: DetailActivity shows the page its caller names, the job page comes from the server. */
@RunWith(RobolectricTestRunner.class)
public class WishPagesTest {

    /**
     * The id must name a WebView in the activity's layout, or the cast fails.
     */
    static String loaded(Activity a, int id) {
        return shadowOf((WebView) a.findViewById(id)).getLastLoadedUrl();
    }

    /** The page as the server serves the address a screen loads (a WebView drops the line end). */
    static String page(String url) throws Exception {
        // The trim drops the line end the screens add, so ".../job/121.do\n" is fetched as
        // ".../job/121.do".
        try (InputStream in = new URL(url.trim()).openStream()) {
            // Decoding as UTF-8 keeps Chinese text such as 武汉大学 intact for the contains checks.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void closingAReportOpensTheSamePageInTheDetailScreen() throws Exception {
        serve();
        String report = "http://" + System.getProperty("teacher.server") + "/img/report/1.html";
        // setup runs create, start and resume, so the screen has already read its url extra and
        // loaded it when the next line checks.
        Activity about = Robolectric.buildActivity(AboutschoolActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AboutschoolActivity.class).putExtra("url", report)).setup().get();
        assertEquals(report, loaded(about, R.id.aboutschool_webview));
        Activity detail = tap(about, R.id.aboutschool_finish);
        assertEquals(DetailActivity.class, detail.getClass());
        assertEquals(report, loaded(detail, R.id.schooldetail_webview));
    }

    @Test
    public void jobPageComesFromTheServerAndIsHandedOn() throws Exception {
        serve();
        Activity job = Robolectric.buildActivity(JobinfoActivity.class).setup().get();
        String url = loaded(job, R.id.jobinfo_webview);
        assertEquals("http://" + System.getProperty("teacher.server") + "/Volunteer/school/job/121.do\n", url);
        assertTrue(page(url).contains("武汉大学 就业信息"));
        Activity detail = tap(job, R.id.jobinfo_finsh);
        // The comparison is made against the untrimmed address, so it passes only if the detail
        // screen gets the exact string, line end included.
        assertEquals(url, loaded(detail, R.id.schooldetail_webview));
    }

    @Test
    public void aVolumeKeyLeavesTheSchoolPageOpen() throws Exception {
        serve();
        Activity job = Robolectric.buildActivity(JobinfoActivity.class).setup().get();
        Activity detail = tap(job, R.id.jobinfo_finsh);
        // Only the key-down half is sent. isFinishing stays false unless the screen calls finish
        // while handling it.
        detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(detail.isFinishing());
    }
}
