package com.zallabex.imageunisexsalon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import com.zallabex.imageunisexsalon.urls.Urls;
import com.zallabex.imageunisexsalon.venue.VenueAddParticipants;
import com.zallabex.imageunisexsalon.venue.VenueAddWinners;
import com.zallabex.imageunisexsalon.venue.VenueMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VenueTest extends ScreenTestBase {

    static Activity venueMain() throws Exception {
        Activity one = ClientFormTest.stepOne();
        select(one, R.id.menu_occassion);
        return next(one);
    }

    static Activity participants() throws Exception {
        Activity main = venueMain();
        type(main, R.id.input_time, "18:30");
        type(main, R.id.input_venue, "Party hall");
        type(main, R.id.input_ref_name, "Meena");
        type(main, R.id.input_ref_mobile, "9000000001");
        type(main, R.id.input_attending_staff, "Riya");
        click(main, R.id.nextButton);
        return next(main);
    }

    @Test
    public void venueDetailsAreCheckedAndKept() throws Exception {
        Activity main = venueMain();
        assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date()), text(main, R.id.input_date));
        assertTrue(((RadioButton) main.findViewById(R.id.kitty)).isChecked());
        click(main, R.id.nextButton);
        assertEquals("Empty Fields", title(ShadowAlertDialog.getLatestAlertDialog()));
        assertNull(nextIntent(main));

        click(main, R.id.input_time);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(9, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("9:5", text(main, R.id.input_time));

        ((RadioButton) main.findViewById(R.id.gettogether)).setChecked(true);
        type(main, R.id.input_venue, "Party hall");
        main.onBackPressed();
        Activity reopened = start(new Intent(main, VenueMainActivity.class));
        assertEquals("Party hall", text(reopened, R.id.input_venue));
        assertEquals("9:5", text(reopened, R.id.input_time));
        assertTrue(((RadioButton) reopened.findViewById(R.id.gettogether)).isChecked());

        type(reopened, R.id.input_ref_name, "Meena");
        type(reopened, R.id.input_ref_mobile, "9000000001");
        type(reopened, R.id.input_attending_staff, "Riya");
        click(reopened, R.id.nextButton);
        assertEquals(VenueAddParticipants.class, next(reopened).getClass());
    }

    @Test
    public void participantsAreSentAndTheWinnersPageOpens() throws Exception {
        Activity add = participants();
        click(add, R.id.nextButton);
        assertEquals("Please enter at least one participants", message(ShadowAlertDialog.getLatestAlertDialog()));

        type(add, R.id.input_name_participant_1, "Asha");
        type(add, R.id.input_mobile_participant_1, "9000000011");
        type(add, R.id.input_name_participant_25, "Zoya");
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(add, R.id.nextButton);
        AlertDialog success = waitForDialog(before);
        assertEquals("Success", title(success));
        String venueId = session().getUserDetails().get("venue_id");
        assertNull(venueId);

        success.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        venueId = session().getUserDetails().get("venue_id");
        assertEquals("Venue saved with id " + venueId, message(success));
        Activity winners = next(add);
        assertEquals(VenueAddWinners.class, winners.getClass());
        assertEquals(Urls.postVenueId + "/id/" + venueId,
                shadowOf((WebView) winners.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void refusedFailedOrOfflineVenueSaves() throws Exception {
        Activity add = participants();
        type(add, R.id.input_name_participant_1, "Asha");
        type(add, R.id.input_mobile_participant_1, "9000000011");
        add.onBackPressed();

        session().storeVenueData("Kitty", "17-12-2026", "18:30", "", "Meena", "9000000001", "Riya");
        Activity refused = start(new Intent(add, VenueAddParticipants.class));
        assertEquals("Asha", text(refused, R.id.input_name_participant_1));
        click(refused, R.id.nextButton);
        AlertDialog failed = waitForDialog(null);
        assertEquals("Failed", title(failed));
        failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(refused.isFinishing());

        withServerDown(() -> {
            Activity down = start(new Intent(add, VenueAddParticipants.class));
            click(down, R.id.nextButton);
            AlertDialog noAnswer = waitForDialog(failed);
            assertEquals("Failed", title(noAnswer));
            assertEquals("No answer from the server, try again...", message(noAnswer));
            assertFalse(down.isFinishing());
            return null;
        });

        goOffline();
        Activity offline = start(new Intent(add, VenueAddParticipants.class));
        click(offline, R.id.nextButton);
        assertEquals("Check your Internet Connection...", message(ShadowAlertDialog.getLatestAlertDialog()));
    }

    @Test
    public void winnersPageShowsTheStoredVenueAndStepsBack() throws Exception {
        session().storeVenueId("7");
        Activity one = ClientFormTest.stepOne();
        select(one, R.id.menu_winners);
        VenueAddWinners winners = (VenueAddWinners) next(one);
        WebView page = winners.findViewById(R.id.webView);
        assertEquals(Urls.postVenueId + "/id/7", shadowOf(page).getLastLoadedUrl());

        shadowOf(page).pushEntryToHistory(Urls.postVenueId + "/id/7");
        shadowOf(page).pushEntryToHistory(Urls.postVenueId + "/id/7#winners");
        winners.onBackPressed();
        assertFalse(winners.isFinishing());
        winners.onBackPressed();
        assertTrue(winners.isFinishing());
    }

    @Test
    public void winnersPageNeedsAVenueIdAndANetwork() throws Exception {
        Activity blank = start(new Intent(ClientFormTest.stepOne(), VenueAddWinners.class));
        AlertDialog empty = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Venue Id empty...", title(empty));
        empty.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(blank.isFinishing());

        session().storeVenueId("7");
        goOffline();
        Activity offline = start(new Intent(blank, VenueAddWinners.class));
        assertEquals("Check your Internet Connection...", message(ShadowAlertDialog.getLatestAlertDialog()));
        assertNull(shadowOf((WebView) offline.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void progressAnimationMovesTheBarAndItsText() throws Exception {
        session().storeVenueId("7");
        VenueAddWinners winners = (VenueAddWinners) start(new Intent(ClientFormTest.stepOne(), VenueAddWinners.class));
        winners.progressAnimation();
        ProgressBar bar = winners.findViewById(R.id.progressBar1);
        Animation animation = bar.getAnimation();
        animation.setStartTime(0);

        animation.getTransformation(1500, new Transformation());
        assertEquals(50, bar.getProgress());
        assertEquals("50%", text(winners, R.id.progressTxt));
        animation.getTransformation(3000, new Transformation());
        assertEquals(100, bar.getProgress());
        assertEquals("100%", text(winners, R.id.progressTxt));
    }
}
