package com.obtevan.teacher;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtevan.teacher.activity.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.Backend;

/**
 * Starts the app as a device would: the replacement server on 127.0.0.1 (port teacher.port, else
 * a free one), the setting teacher.server pointed at it, the phone permissions granted, then the
 * launcher GuideActivity with its timers advanced, following each screen it opens and printing
 * what each shows. Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static Backend backend;
    private static int port;

    /** Starts the server once and points the app at it; the state goes back to the seed. */
    public static Backend serve() throws Exception {
        if (backend == null) {
            backend = new Backend();
            port = backend.start(Integer.getInteger("teacher.port", 0));
        }
        System.setProperty("teacher.server", "127.0.0.1:" + port);
        backend.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId("866123045678901");
        return backend;
    }

    /** Runs the main looper until the server has answered every request and Volley has delivered it. */
    public static void settle() {
        long start = System.currentTimeMillis();
        while (System.currentTimeMillis() - start < 15000) {
            shadowOf(Looper.getMainLooper()).idle();
            long now = System.currentTimeMillis();
            if (backend.inFlight.get() == 0 && now - backend.lastActivity > 500 && now - start > 500) {
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Advances the device clock, running the timers that fall due. */
    public static void advance(long seconds) {
        for (long i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            settle();
        }
    }

    /** Opens the screen the activity started last, as the system would; null when it started none. */
    public static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return a;
    }

    /** The texts a person sees on the screen, in order. */
    public static String show(Activity a) {
        StringBuilder out = new StringBuilder(a.getClass().getSimpleName()).append(':');
        texts(a.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(" [").append(((TextView) v).getText()).append(']');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void start() throws Exception {
        serve();
        Activity a = Robolectric.buildActivity(GuideActivity.class).setup().get();
        settle();
        System.out.println(show(a));
        for (int i = 0; i < 30 && a != null; i++) {
            advance(1);
            Activity n = next(a);
            if (n != null) {
                a = n;
                System.out.println(show(a));
            }
        }
    }
}
