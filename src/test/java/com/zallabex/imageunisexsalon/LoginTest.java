/*
 * Tests the login screen from launch. Accepted credentials store the user and open the client
 * form, and an empty field is flagged without a request. A refused or unanswered request shows why
 * and keeps the user logged out.
 */
package com.zallabex.imageunisexsalon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.design.widget.TextInputLayout;

import com.zallabex.imageunisexsalon.forms.FormStepOne;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends ScreenTestBase {

    @Test
    public void logsInFromTheLauncher() throws Exception {
        Activity login = launch();
        assertEquals(LoginActivity.class, login.getClass());
        // The test expects the server to accept these credentials and to answer with the name
        // Salon Staff and user id 1.
        type(login, R.id.input_username, "staff");
        type(login, R.id.input_password, "salon123");
        click(login, R.id.loginButton);
        // The login finishes on the main thread only after the background request returns, so the
        // test polls for it.
        waitFor(login::isFinishing);

        assertTrue(login.isFinishing());
        assertEquals("Salon Staff", session().getUserDetails().get("uname"));
        assertEquals("1", session().getUserDetails().get("userid"));
        assertEquals(FormStepOne.class, next(login).getClass());
    }

    @Test
    public void emptyFieldShowsAnErrorAndSendsNothing() throws Exception {
        Activity login = launch();
        type(login, R.id.input_username, "staff");
        click(login, R.id.loginButton);

        assertEquals(login.getString(R.string.password_empty),
                ((TextInputLayout) login.findViewById(R.id.input_layout_password)).getError().toString());
        assertNull(((TextInputLayout) login.findViewById(R.id.input_layout_username)).getError());
        // No dialog at all, not even the progress one, shows that no request was started.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void refusedOrUnansweredLoginShowsWhy() throws Exception {
        Activity login = launch();
        type(login, R.id.input_username, "staff");
        type(login, R.id.input_password, "wrong");
        click(login, R.id.loginButton);

        // null accepts any alert that is not the progress dialog.
        AlertDialog refused = waitForDialog(null);
        assertEquals("Invalid user name or password", message(refused));
        assertFalse(login.isFinishing());
        assertFalse(session().isUserLoggedIn());

        // The password is now right, so with the server stopped the only failure left is the
        // missing answer.
        type(login, R.id.input_password, "salon123");
        withServerDown(() -> {
            click(login, R.id.loginButton);
            AlertDialog noAnswer = waitForDialog(refused);
            assertEquals("Login failed", title(noAnswer));
            assertEquals("No answer from the server, try again...", message(noAnswer));
            return null;
        });
        assertFalse(session().isUserLoggedIn());
    }
}
