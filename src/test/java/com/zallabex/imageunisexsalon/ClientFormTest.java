/*
 * Walks the four-step client form the way staff use it, against the server and shared session
 * store that ScreenTestBase sets up. The step builders chain: stepFour calls stepThree, which
 * calls stepTwo, which calls stepOne. Each fills its screen, taps next and opens the screen that
 * tap started, so a test can begin at any step with valid data behind it. The tests check that
 * each step refuses incomplete input and keeps what was typed as a draft in the session when it is
 * left and reopened. They also check that the last step sends the client and resets the draft.
 */
package com.zallabex.imageunisexsalon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zallabex.imageunisexsalon.forms.FormStepFour;
import com.zallabex.imageunisexsalon.forms.FormStepOne;
import com.zallabex.imageunisexsalon.forms.FormStepThird;
import com.zallabex.imageunisexsalon.forms.FormStepTwo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class ClientFormTest extends ScreenTestBase {

    /**
     * The six smiley ratings on step two, in the order stepThree rates them.
     */
    static final int[] RATINGS = {R.id.personnel_presentation, R.id.greetings, R.id.cleanlines,
            R.id.ambience, R.id.help, R.id.expectations};

    /** Logged in, the launcher opens the client form. */
    static Activity stepOne() throws Exception {
        // The session is stored before launch, so the login screen forwards at once and finishes
        // instead of asking for credentials.
        session().createUserLoginSession("Salon Staff", "1");
        Activity login = launch();
        assertTrue(login.isFinishing());
        return next(login);
    }

    static void fillStepOne(Activity one) {
        type(one, R.id.input_therapist, "Riya");
        type(one, R.id.input_name, "Asha Rao");
        type(one, R.id.input_mobile, "9876543210");
        type(one, R.id.input_address, "1 Main Road");
        type(one, R.id.input_birthday, "05 - Jul");
        type(one, R.id.input_anniversary, "12 - Dec");
        type(one, R.id.input_email, "asha@example.com");
        type(one, R.id.input_experience, "Haircut");
    }

    static Activity stepTwo() throws Exception {
        Activity one = stepOne();
        fillStepOne(one);
        click(one, R.id.nextButton);
        return next(one);
    }

    /** Taps the given face (0 to 4) of a smiley rating. */
    static void rate(Activity screen, int id, int smiley) {
        View rating = screen.findViewById(id);
        // Aims at the middle of the chosen fifth of the view: with a width of 500, face 3 gives
        // 500 * 3.5 / 5 = 350.
        float x = rating.getWidth() * (smiley + 0.5f) / 5;
        rating.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        rating.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10, 0));
    }

    static Activity stepThree() throws Exception {
        Activity two = stepTwo();
        for (int i = 0; i < RATINGS.length; i++) {
            // i % 5 wraps the sixth rating back to face 0, so the faces given are 0, 1, 2, 3, 4,
            // 0.
            rate(two, RATINGS[i], i % 5);
        }
        click(two, R.id.nextButton);
        return next(two);
    }

    static Activity stepFour() throws Exception {
        Activity three = stepThree();
        type(three, R.id.input_thumbs_up, "Friendly staff");
        type(three, R.id.input_name_1, "Meena");
        type(three, R.id.input_mobile_1, "9000000001");
        click(three, R.id.nextButton);
        return next(three);
    }

    @Test
    public void everyStepOpenedLoggedOutOpensLogin() throws Exception {
        for (Class<?> step : new Class<?>[]{FormStepOne.class, FormStepTwo.class, FormStepThird.class, FormStepFour.class}) {
            // No session is stored in this test, so each step must turn the user away to login.
            Activity screen = start(new Intent(RuntimeEnvironment.getApplication(), step));
            assertTrue(screen.isFinishing());
            assertEquals(LoginActivity.class.getName(), opened(screen));
        }
    }

    @Test
    public void clientDetailsAreCheckedAndKeptAsADraft() throws Exception {
        Activity one = stepOne();
        // Step one fills in today's date itself, in day-month-year form.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date()),
                text(one, R.id.input_date));

        type(one, R.id.input_name, "Asha Rao");
        ((RadioButton) one.findViewById(R.id.service)).setChecked(true);
        click(one, R.id.nextButton);
        assertEquals("Empty Fields", title(ShadowAlertDialog.getLatestAlertDialog()));
        assertNull(nextIntent(one));

        // A fresh instance of step one reads the draft back from the session, including the chosen
        // radio button.
        Activity reopened = start(new Intent(one, FormStepOne.class));
        assertEquals("Asha Rao", text(reopened, R.id.input_name));
        assertTrue(((RadioButton) reopened.findViewById(R.id.service)).isChecked());

        fillStepOne(reopened);
        click(reopened, R.id.nextButton);
        assertEquals(FormStepTwo.class, next(reopened).getClass());
        // The checked occupation is stored as the text Service.
        assertEquals("Service", session().getUserDetails().get("client_occupation"));
    }

    @Test
    public void malformedEmailAndEmptyFieldsShowErrors() throws Exception {
        Activity one = stepOne();
        TextView email = one.findViewById(R.id.input_email);
        email.setText("asha@");
        // Losing focus is what triggers the e-mail check, so the listener is called by hand.
        email.getOnFocusChangeListener().onFocusChange(email, false);
        assertEquals(one.getString(R.string.email_valid_error),
                ((TextInputLayout) one.findViewById(R.id.input_layout_email)).getError().toString());

        TextView name = one.findViewById(R.id.input_name);
        // The error appears on a change to empty text, so the name is set to something first and
        // then cleared.
        name.setText("A");
        name.setText("");
        assertEquals(one.getString(R.string.name_empty),
                ((TextInputLayout) one.findViewById(R.id.input_layout_name)).getError().toString());
    }

    @Test
    public void birthdayPickerShowsDayAndMonthOnly() throws Exception {
        Activity one = stepOne();
        click(one, R.id.input_birthday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's year spinner is looked up by the platform's own id name and must be hidden.
        int year = one.getResources().getIdentifier("year", "id", "android");
        assertEquals(View.GONE, picker.getDatePicker().findViewById(year).getVisibility());

        // DatePicker months start at 0, so 6 is July. The expected text is built with the same
        // pattern in the default locale, such as 05 - Jul.
        picker.updateDate(1990, 6, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new SimpleDateFormat("dd - MMM").format(new SimpleDateFormat("yyyy-MM-dd").parse("1990-07-05")),
                text(one, R.id.input_birthday));
    }

    @Test
    public void ratingsMustAllBeGivenAndAreRestored() throws Exception {
        Activity two = stepTwo();
        rate(two, R.id.greetings, 3);
        click(two, R.id.nextButton);
        assertEquals("Please rate all the ratings", message(ShadowAlertDialog.getLatestAlertDialog()));
        assertNull(nextIntent(two));
        // A lone rating is still saved to the draft, one above the face index: face 3 is stored as
        // 4.
        assertEquals("4", session().getUserDetails().get("rating_greetings"));

        for (int id : RATINGS) {
            rate(two, id, 4);
        }
        // Going back opens step one and keeps the ratings, so the reopened step two passes next
        // without any new taps.
        click(two, R.id.prevButton);
        assertEquals(FormStepOne.class.getName(), opened(two));

        Activity reopened = start(new Intent(two, FormStepTwo.class));
        click(reopened, R.id.nextButton);
        assertEquals(FormStepThird.class, next(reopened).getClass());
        assertEquals("5", session().getUserDetails().get("rating_expectations"));
    }

    @Test
    public void feedbackAndReferencesAreKept() throws Exception {
        Activity three = stepThree();
        type(three, R.id.input_thumbs_down, "Long wait");
        ((RadioButton) three.findViewById(R.id.no)).setChecked(true);
        type(three, R.id.input_name_5, "Kiran");
        type(three, R.id.input_mobile_5, "9000000005");
        click(three, R.id.prevButton);
        assertEquals(FormStepTwo.class.getName(), opened(three));

        // Leaving with prev kept the feedback, the radio choice and the fifth reference, and they
        // come back on a new instance.
        Activity reopened = start(new Intent(three, FormStepThird.class));
        assertEquals("Long wait", text(reopened, R.id.input_thumbs_down));
        assertTrue(((RadioButton) reopened.findViewById(R.id.no)).isChecked());
        assertEquals("Kiran", text(reopened, R.id.input_name_5));
        assertEquals("9000000005", text(reopened, R.id.input_mobile_5));
        click(reopened, R.id.nextButton);
        assertEquals(FormStepFour.class, next(reopened).getClass());
    }

    @Test
    public void submitSendsTheClientAndThanksOpensTheNextForm() throws Exception {
        Activity four = stepFour();
        type(four, R.id.input_date, "20-12-2026");
        type(four, R.id.input_venue, "Party hall");
        // The count before submitting is the index of the record this submit adds.
        int saved = salon.clients().size();
        click(four, R.id.submitButton);
        waitFor(four::isFinishing);

        Map<String, String> client = salon.clients().get(saved);
        // The submitted record has 35 fields, drawn from all four steps.
        assertEquals(35, client.size());
        assertEquals("Asha Rao", client.get("client_name"));
        assertEquals("1 Main Road", client.get("client_address"));
        assertEquals("3", client.get("rating_cv"));
        assertEquals("5", client.get("rating_hv"));
        assertEquals("Party hall", client.get("venue_detail_1"));

        Activity thanks = next(four);
        assertEquals(ThanksActivity.class, thanks.getClass());
        click(thanks, R.id.nextButton);
        // The thanks button clears the client draft, so the form opened next starts with an empty
        // name.
        assertNull(session().getUserDetails().get("client_name"));
        Intent again = nextIntent(thanks);
        assertTrue(clearsTop(again));
        Activity nextClient = start(again);
        assertEquals(FormStepOne.class, nextClient.getClass());
        assertEquals("", text(nextClient, R.id.input_name));
    }

    @Test
    public void refusedOrUnansweredSubmitShowsFailedAndOfflineSendsNothing() throws Exception {
        Activity four = stepFour();
        type(four, R.id.input_time, "18:30");
        four.onBackPressed();
        // Going back from step four saves the typed time into the draft.
        assertEquals("18:30", session().getUserDetails().get("venue_time_first"));

        // The client draft is overwritten with an empty name, so the server refuses the submit and
        // answers with its reason.
        session().storeData("17-12-2026", "Riya", "", "", "", "", "", "", "", "Service");
        Activity refused = start(new Intent(four, FormStepFour.class));
        assertEquals("18:30", text(refused, R.id.input_time));
        // waitForDialog needs the alert seen before the tap, so it can tell the new one from it.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(refused, R.id.submitButton);
        AlertDialog failed = waitForDialog(before);
        assertEquals("Failed", title(failed));
        assertEquals("Client name and mobile are required", message(failed));

        withServerDown(() -> {
            Activity down = start(new Intent(four, FormStepFour.class));
            click(down, R.id.submitButton);
            AlertDialog noAnswer = waitForDialog(failed);
            assertEquals("Failed", title(noAnswer));
            assertEquals("No answer from the server, try again...", message(noAnswer));
            return null;
        });

        int saved = salon.clients().size();
        // With no active network the screen warns at once and sends nothing. The pause gives any
        // request time to show up before the count is compared.
        goOffline();
        Activity offline = start(new Intent(four, FormStepFour.class));
        click(offline, R.id.submitButton);
        assertEquals("Check your Internet Connection...", message(ShadowAlertDialog.getLatestAlertDialog()));
        Thread.sleep(200);
        assertEquals(saved, salon.clients().size());
        assertFalse(offline.isFinishing());
    }
}
