package com.zallabex.imageunisexsalon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.widget.TextView;

import com.zallabex.imageunisexsalon.sessions.SessionManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import salonserver.SalonServer;

/**
 * Drives the app as a user does: from the manifest's launcher activity through the screens each
 * one starts, against the salon server stand-in in stubs/ on 127.0.0.1 (Urls' setting points at
 * it before Urls is loaded).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {

    static SalonServer salon;
    static HttpServer http;

    static synchronized void startServer() throws IOException {
        if (http == null) {
            salon = new SalonServer(Paths.get("stubs/server/accounts.txt"));
            http = salon.start(0);
            System.setProperty("salon.server", "http://127.0.0.1:" + http.getAddress().getPort());
        }
    }

    @Before
    public void setUpServer() throws IOException {
        startServer();
    }

    /** Runs the step with the salon server stopped, so that no request reaches it. */
    static void withServerDown(Callable<?> step) throws Exception {
        int port = http.getAddress().getPort();
        http.stop(0);
        try {
            step.call();
        } finally {
            http = salon.start(port);
        }
    }

    /** True when the intent clears the screens above its target, as the session's screens ask. */
    static boolean clearsTop(Intent intent) {
        return (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
    }

    /** The manifest's launcher activity, started as the launcher starts it. */
    static Activity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen that the given one started last, opened. */
    static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
        }
        return start(intent);
    }

    static Intent nextIntent(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** The class name of the screen that the given one started last. */
    static String opened(Activity screen) {
        return nextIntent(screen).getComponent().getClassName();
    }

    static SessionManager session() {
        return new SessionManager(RuntimeEnvironment.getApplication());
    }

    static void goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    /** Picks a drawer item, as a tap on it does. */
    static void select(Activity screen, int item) {
        ((NavigationView) screen.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: background requests end on it. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for an alert dialog, not the progress one, other than the one shown before. */
    static AlertDialog waitForDialog(final AlertDialog before) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
                return latest != before && !(latest instanceof ProgressDialog);
            }
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String title(AlertDialog dialog) {
        return String.valueOf(shadowOf(dialog).getTitle());
    }

    static String message(AlertDialog dialog) {
        return String.valueOf(shadowOf(dialog).getMessage());
    }
}
