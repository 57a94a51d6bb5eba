/*
 * Launches the splash activity, runs the clock forward and checks which screen it starts next.
 * That is the guide pages on a first launch, the advert when the backend has guide info, and the
 * welcome screen otherwise. The version test opens the welcome screen twice, once for each backend
 * version value, and checks whether an update dialog appears.
 */
package com.obtevan.teacher;

import static com.obtevan.teacher.AppStart.advance;
import static com.obtevan.teacher.AppStart.next;
import static com.obtevan.teacher.AppStart.serve;
import static com.obtevan.teacher.AppStart.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;

import com.obtevan.teacher.activity.FristLogoActivity;
import com.obtevan.teacher.activity.Guide1Activity;
import com.obtevan.teacher.activity.GuidanceAdvertisementActivity;
import com.obtevan.teacher.activity.GuideActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Backend;

/** The splash: advert, guide pages or welcome screen, and the version check on the welcome screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Sets up a fresh splash and settles pending work. It then advances the given number of
     * seconds so the splash's timers fire, and returns the activity the splash started.
     */
    private Activity launch(long seconds) throws Exception {
        Activity splash = Robolectric.buildActivity(GuideActivity.class).setup().get();
        settle();
        advance(seconds);
        return next(splash);
    }

    private void launched() {
        // Stores ISF as NO in the "config" preferences before the splash opens, so it takes its
        // later-launch path instead of the first-launch one.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE)
                .edit().putString("ISF", "NO").commit();
    }

    @Test
    public void firstLaunchShowsGuidePagesThenWelcomeOnLaterLaunches() throws Exception {
        serve().state.put("guide", new JSONArray());
        // With an empty guide list, the first launch goes to the guide pages. The second launch,
        // in the same test and with the same preferences, goes to the welcome screen.
        assertEquals(Guide1Activity.class, launch(9).getClass());
        assertEquals(FristLogoActivity.class, launch(9).getClass());
    }

    @Test
    public void guideInfoOnServerShowsTheAdvertThenTheWelcome() throws Exception {
        serve();
        launched();
        // Seven seconds bring up the advert; eight more lead it on to the welcome screen.
        Activity advert = launch(7);
        assertEquals(GuidanceAdvertisementActivity.class, advert.getClass());
        advance(8);
        assertEquals(FristLogoActivity.class, next(advert).getClass());
    }

    @Test
    public void updateDialogOnlyForANewerVersion() throws Exception {
        Backend backend = serve();
        Robolectric.buildActivity(FristLogoActivity.class).setup();
        settle();
        // With the backend's starting version no dialog shows; raising sysVersion to 1.3.0 makes
        // the next welcome screen show one.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        backend.state.getJSONObject("version").put("sysVersion", "1.3.0");
        Robolectric.buildActivity(FristLogoActivity.class).setup();
        settle();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
