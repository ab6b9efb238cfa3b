/*
 * Gives every screen that extends it a shared frame: a toolbar, a navigation drawer, and a switch
 * in the drawer menu that chooses between the venue screens and the client form. Subclasses call
 * setContentView with their own layout, which is placed inside the drawer layout. That call then
 * reads the stored switch state and hands off to setUpNavView, which may finish the current screen
 * and open the other side. Drawer taps are routed through onOptionsItemSelected, so drawer and
 * toolbar items share one set of handlers. The session field is used by both the switch listener
 * and the menu actions.
 */
package com.zallabex.imageunisexsalon.drawer;

import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.zallabex.imageunisexsalon.R;
import com.zallabex.imageunisexsalon.forms.FormStepOne;
import com.zallabex.imageunisexsalon.sessions.SessionManager;
import com.zallabex.imageunisexsalon.venue.VenueAddParticipants;
import com.zallabex.imageunisexsalon.venue.VenueAddWinners;
import com.zallabex.imageunisexsalon.venue.VenueMainActivity;

import java.util.HashMap;

public class BaseActivity extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener {

    private Toolbar toolbar;
    private DrawerLayout fullLayout;
    private NavigationView navigationView;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Last switch state read from the session. The code acts only on "checked" and "unchecked",
     * and the value is null when nothing is stored.
     */
    private String getState;
    private int selectedNavItemId;
    private SessionManager session;
    private SwitchCompat switchCompat;

    /**
     * Inflates the subclass layout into the activity_content frame of activity_base, so the
     * screen's content sits inside the drawer. super.setContentView must run before the
     * findViewById calls below, because only then are the toolbar and navigation view part of the
     * window.
     */
    public void setContentView(@LayoutRes int layoutResID) {
        fullLayout = (DrawerLayout) getLayoutInflater()
                .inflate(R.layout.activity_base, null);

        FrameLayout activityContainer = (FrameLayout) fullLayout
                .findViewById(R.id.activity_content);

        getLayoutInflater().inflate(layoutResID, activityContainer, true);

        super.setContentView(fullLayout);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        navigationView = (NavigationView) findViewById(R.id.navigationView);

        session = new SessionManager(fullLayout.getContext());
        // fetching the stored switch state
        HashMap<String, String> user = session.getUserDetails();

        // Read here, before setUpNavView runs, because that method uses it to decide on redirects
        // and on the switch position. With no stored value, neither branch there runs and the
        // switch keeps its default.
        getState = user.get("state");

        // A subclass that overrides useToolbar to return false gets the toolbar hidden with GONE,
        // so it takes no space.
        if (useToolbar()) {
            setSupportActionBar(toolbar);
        } else {
            toolbar.setVisibility(View.GONE);
        }

        setUpNavView();
    }

    protected void setUpNavView() {
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);

        if (useDrawerToggle()) { // use the hamburger menu
            // The toggle ties the toolbar's home button to the drawer and supplies the
            // accessibility strings announced when the drawer opens and closes.
            drawerToggle = new ActionBarDrawerToggle(this, fullLayout, toolbar,
                    R.string.nav_drawer_opened, R.string.nav_drawer_closed);

            fullLayout.setDrawerListener(drawerToggle);
            // syncState makes the hamburger icon match whether the drawer is currently open.
            drawerToggle.syncState();

        } else if (useToolbar() && getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }


        // A new SwitchCompat becomes the action view of the myswitch item and is read back, so the
        // listener below is bound to the view actually shown in the menu.
        navigationView.getMenu().findItem(R.id.myswitch).setActionView(new SwitchCompat(fullLayout.getContext()));
        switchCompat = (SwitchCompat) navigationView.getMenu().findItem(R.id.myswitch).getActionView();


        // A stored state finishes a screen of the other side and opens the first screen of the
        // chosen one; the venue screens are its "checked" side. The switch is set before its
        // listener is attached, so this does not fire the listener.
        boolean onVenueSide = getClass().getPackage().equals(VenueMainActivity.class.getPackage());
        if (getState != null && getState.equals("checked")) {
            if (!onVenueSide) {
                finish();
                startActivity(new Intent(fullLayout.getContext(), VenueMainActivity.class));
            }

            switchCompat.setChecked(true);
        }
        if (getState != null && getState.equals("unchecked")) {
            if (onVenueSide) {
                finish();
                startActivity(new Intent(fullLayout.getContext(), FormStepOne.class));
            }

            switchCompat.setChecked(false);
        }


        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle clears the opposite stored state before writing the new one, then
                // opens the first screen of the chosen side. The new screen reads the state in
                // setContentView and, since it already belongs to that side, does not redirect
                // again.
                if (isChecked) {
                    Toast.makeText(fullLayout.getContext(), "Checked", Toast.LENGTH_LONG).show();
                    session.clearSwitchUnCheckState();
                    session.storeState("checked");
                    startActivity(new Intent(fullLayout.getContext(), VenueMainActivity.class));
                } else {
                    Toast.makeText(fullLayout.getContext(), "Un-Checked", Toast.LENGTH_LONG).show();
                    session.clearSwitchCheckState();
                    session.storeState("unchecked");
                    startActivity(new Intent(fullLayout.getContext(), FormStepOne.class));
                }
            }
        });
    }

    protected boolean useToolbar() {
        return true;
    }

    protected boolean useDrawerToggle() {
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // The drawer closes first, then the item goes through onOptionsItemSelected, so a drawer
        // entry and a toolbar entry with the same id behave alike. Unknown ids fall through to the
        // default handling.
        fullLayout.closeDrawer(GravityCompat.START);
        selectedNavItemId = menuItem.getItemId();

        return onOptionsItemSelected(menuItem);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_main_software:
                startActivity(new Intent(this, FormStepOne.class));
                return true;
            case R.id.menu_occassion:
                startActivity(new Intent(this, VenueMainActivity.class));
                return true;
            case R.id.menu_participants:
                startActivity(new Intent(this, VenueAddParticipants.class));
                return true;
            case R.id.menu_winners:
                startActivity(new Intent(this, VenueAddWinners.class));
                return true;
            case R.id.menu_clear:
                // Replaces the shared session field with one built on this activity. The switch
                // listener uses this same field from then on.
                session = new SessionManager(this);
                session.clearVenueData();
                return true;
            case R.id.logout:
                session = new SessionManager(this);
                session.logoutUser();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, and only leaves the screen when the drawer is already
        // shut.
        if (fullLayout.isDrawerOpen(GravityCompat.START)) {
            fullLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

}
