package com.zallabex.imageunisexsalon;

import android.app.Activity;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallabex.imageunisexsalon.urls.Urls;

import org.junit.AfterClass;
import org.junit.Test;

/**
 * The README's start command (mvn test -Dtest=StartApp), not one of the tests: starts the
 * manifest's launcher activity under Robolectric with the salon server stand-in on 127.0.0.1,
 * prints what the opened screen shows, then stops the server.
 */
public class StartApp extends ScreenTestBase {

    @Test
    public void start() throws Exception {
        Activity screen = launch();
        System.out.println(screen.getClass().getSimpleName() + " opened, server at " + Urls.loginUrl.replace("/login", ""));
        print(screen.getWindow().getDecorView());
    }

    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextInputLayout) {
            System.out.println("  [" + ((TextInputLayout) view).getHint() + "]");
        } else if (view instanceof TextView && !TextUtils.isEmpty(((TextView) view).getText())) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup && !(view instanceof TextInputLayout)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @AfterClass
    public static void stopServer() {
        http.stop(0);
    }
}
