/*
 * Checks the navigation drawer that the form and venue screens share. The toolbar toggle opens it
 * and back closes it, and its items open the screens. Clear and logout empty parts of the session,
 * and its switch picks which side of the app, client form or venue, a screen may show. Each test
 * starts from a logged-in step one built by ClientFormTest.
 */
package com.zallabex.imageunisexsalon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;

import com.zallabex.imageunisexsalon.drawer.ToolBarItems;
import com.zallabex.imageunisexsalon.forms.FormStepOne;
import com.zallabex.imageunisexsalon.forms.FormStepTwo;
import com.zallabex.imageunisexsalon.venue.VenueAddParticipants;
import com.zallabex.imageunisexsalon.venue.VenueAddWinners;
import com.zallabex.imageunisexsalon.venue.VenueMainActivity;

import org.junit.Test;

import java.time.Duration;

public class DrawerTest extends ScreenTestBase {

    static SwitchCompat sideSwitch(Activity screen) {
        // The switch is the action view of the drawer's myswitch menu item.
        return (SwitchCompat) ((NavigationView) screen.findViewById(R.id.navigationView)).getMenu()
                .findItem(R.id.myswitch).getActionView();
    }

    /** Runs the drawer's slide to its end: nothing draws here, so its scroll is stepped by hand. */
    static void settle(DrawerLayout drawer) {
        // Twenty steps of 50 ms give the slide one second of clock time.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
    }

    @Test
    public void toggleOpensTheDrawerWhoseItemsOpenTheScreens() throws Exception {
        Activity one = ClientFormTest.stepOne();
        Toolbar toolbar = one.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The drawer toggle is found as an image button child of the toolbar.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // The drawer is reached as the grandparent of the content view.
        DrawerLayout drawer = (DrawerLayout) toolbar.getRootView().findViewById(R.id.activity_content).getParent().getParent();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // With the drawer open, back closes it instead of finishing the screen.
        one.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(one.isFinishing());

        // Items and screens are paired by index: the item at i must open screens[i].
        int[] items = {R.id.menu_main_software, R.id.menu_occassion, R.id.menu_participants, R.id.menu_winners};
        Class<?>[] screens = {FormStepOne.class, VenueMainActivity.class, VenueAddParticipants.class, VenueAddWinners.class};
        for (int i = 0; i < items.length; i++) {
            select(one, items[i]);
            assertEquals(screens[i].getName(), opened(one));
        }
    }

    @Test
    public void clearEmptiesTheVenueDraftAndLogoutEndsTheSession() throws Exception {
        Activity one = ClientFormTest.stepOne();
        session().storeVenueData("Kitty", "17-12-2026", "18:30", "Party hall", "Meena", "9000000001", "Riya");
        session().storeData("17-12-2026", "Riya", "Asha Rao", "", "", "", "", "", "", "Service");

        // Clear removes only the venue draft: the client name stays, and the venue screen opens
        // over a cleared stack.
        select(one, R.id.menu_clear);
        assertNull(session().getUserDetails().get("venue"));
        assertEquals("Asha Rao", session().getUserDetails().get("client_name"));
        Intent venue = nextIntent(one);
        assertEquals(VenueMainActivity.class.getName(), venue.getComponent().getClassName());
        assertTrue(clearsTop(venue));

        // Logout ends the session and drops the client draft too, then opens login with the stack
        // cleared.
        select(one, R.id.logout);
        assertFalse(session().isUserLoggedIn());
        assertNull(session().getUserDetails().get("client_name"));
        Intent login = nextIntent(one);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(clearsTop(login));
    }

    @Test
    public void sideSwitchKeepsTheChosenSide() throws Exception {
        Activity one = ClientFormTest.stepOne();
        // Checking the switch records the venue side and opens the venue screen at once.
        sideSwitch(one).setChecked(true);
        assertEquals("checked", session().getUserDetails().get("state"));
        Activity venue = next(one);
        assertEquals(VenueMainActivity.class, venue.getClass());
        assertFalse(venue.isFinishing());
        assertTrue(sideSwitch(venue).isChecked());
        // A venue screen stays open, while a client step opened on this side finishes and sends
        // the user to the venue screen.
        assertFalse(start(new Intent(venue, VenueAddWinners.class)).isFinishing());
        Activity otherSide = start(new Intent(venue, FormStepTwo.class));
        assertTrue(otherSide.isFinishing());
        assertEquals(VenueMainActivity.class.getName(), opened(otherSide));

        // Unchecking reverses the rule: client steps stay open and venue screens redirect to step
        // one.
        sideSwitch(venue).setChecked(false);
        assertEquals("unchecked", session().getUserDetails().get("state"));
        Activity form = next(venue);
        assertEquals(FormStepOne.class, form.getClass());
        assertFalse(form.isFinishing());
        assertFalse(sideSwitch(form).isChecked());
        assertFalse(start(new Intent(form, FormStepTwo.class)).isFinishing());
        otherSide = start(new Intent(form, VenueAddParticipants.class));
        assertTrue(otherSide.isFinishing());
        assertEquals(FormStepOne.class.getName(), opened(otherSide));
    }

    @Test
    public void toolBarItemsLogsOut() throws Exception {
        Activity one = ClientFormTest.stepOne();
        // Calling ToolBarItems directly with the logout id has the same effect as picking logout
        // in the drawer.
        new ToolBarItems(one).setMenu(R.id.logout, one);
        assertFalse(session().isUserLoggedIn());
        assertEquals(LoginActivity.class.getName(), opened(one));
    }
}
