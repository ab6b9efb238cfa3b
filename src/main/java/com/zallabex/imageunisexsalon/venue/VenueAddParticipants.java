/*
 * Collects up to 25 participant names and mobile numbers for a venue booking and sends them, along
 * with the venue details held in the session, to a background save task. In onCreate the ad banner
 * loads, getSessionData reads the venue fields and any saved participants from the session into
 * string fields, the 50 inputs are bound, and restoreData copies the non-blank saved values back
 * into them. The string fields are shared by every method. storeData overwrites them with the text
 * on screen and saves them to the session, so onClick and onBackPressed both call it before
 * anything else. That way entries survive leaving the screen and are read fresh before submitting.
 */
package com.zallabex.imageunisexsalon.venue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.zallabex.imageunisexsalon.R;
import com.zallabex.imageunisexsalon.backgroundTasks.SaveVenueData;
import com.zallabex.imageunisexsalon.drawer.BaseActivity;
import com.zallabex.imageunisexsalon.helper.HelperClasses;
import com.zallabex.imageunisexsalon.sessions.SessionManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.HashMap;

/**
 * Screen that is its own click listener for the submit button. It keeps each participant as a
 * numbered pair of view and string fields rather than in arrays.
 */
public class VenueAddParticipants extends BaseActivity implements View.OnClickListener{

    /**
     * Root layout of the screen, looked up only to change its click handling in onCreate.
     */
    private RelativeLayout relativeLayout;
    /**
     * Replaced with a new builder on every submit click. showDialog configures and shows whatever
     * builder is stored here, so it needs onClick to have set it first, or it fails on null.
     */
    private AlertDialog.Builder builder;
    private SessionManager session;
    /**
     * Holds the last dialog built by showDialog. The no-network dialog in onClick uses a local
     * variable of the same name, so that dialog is never stored here.
     */
    private AlertDialog alertDialog;

    /**
     * Participant name inputs. Index n is bound to input_name_participant_n and pairs with mobile
     * n and getName n.
     */
    private AppCompatEditText name1, name2, name3, name4, name5, name6, name7, name8,
                            name9, name10, name11, name12, name13, name14, name15, name16, name17,
                                name18, name19, name20, name21, name22, name23, name24, name25;
    /**
     * Mobile inputs, bound to input_mobile_participant_n and paired by index with the name inputs.
     */
    private AppCompatEditText mobile1, mobile2, mobile3, mobile4, mobile5, mobile6, mobile7, mobile8,
                            mobile9, mobile10, mobile11, mobile12, mobile13, mobile14, mobile15, mobile16, mobile17,
                            mobile18, mobile19, mobile20, mobile21, mobile22, mobile23, mobile24, mobile25;
    private Button nextBtn;

    /**
     * Cached names. After getSessionData they hold session values, which are null for keys the map
     * lacks. After storeData they hold the raw text of the inputs.
     */
    private String getName1, getName2, getName3, getName4, getName5, getName6, getName7, getName8,
            getName9, getName10, getName11, getName12, getName13, getName14, getName15, getName16, getName17,
            getName18, getName19, getName20, getName21, getName22, getName23, getName24, getName25;
    /**
     * Venue details read from the session only. This screen never edits them and passes them ahead
     * of the participants in the save call.
     */
    private String getOccassion, getDate, getTime, getVenue, getRefName, getRefMobile, getAttendingStaff;
    /**
     * Cached mobiles, filled and overwritten the same way as the cached names.
     */
    private String getMobile1, getMobile2, getMobile3, getMobile4, getMobile5, getMobile6, getMobile7, getMobile8,
            getMobile9, getMobile10, getMobile11, getMobile12, getMobile13, getMobile14, getMobile15, getMobile16, getMobile17,
            getMobile18, getMobile19, getMobile20, getMobile21, getMobile22, getMobile23, getMobile24, getMobile25;
    private AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venue_add_participants);

        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mAdView = (AdView) findViewById(R.id.adView);
        // Builds a default ad request and loads it into the banner from the layout, after the ads
        // SDK is initialised on the line above.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Must exist before getSessionData runs on the next call, which reads from it, and before
        // any storeData call writes to it.
        session = new SessionManager(this);


        // Fills only the string fields, because the inputs are not bound yet. restoreData at the
        // end of onCreate moves these values into the views once they exist.
        getSessionData();

        relativeLayout = (RelativeLayout) findViewById(R.id.activity_venue_add_participants);
        // Passing null leaves the root layout with no click action of its own.
        relativeLayout.setOnClickListener(null);

        // Binds the 25 name inputs by their numbered ids. Each must be bound before restoreData or
        // storeData reads it.
        name1 = (AppCompatEditText) findViewById(R.id.input_name_participant_1);
        name2 = (AppCompatEditText) findViewById(R.id.input_name_participant_2);
        name3 = (AppCompatEditText) findViewById(R.id.input_name_participant_3);
        name4 = (AppCompatEditText) findViewById(R.id.input_name_participant_4);
        name5 = (AppCompatEditText) findViewById(R.id.input_name_participant_5);
        name6 = (AppCompatEditText) findViewById(R.id.input_name_participant_6);
        name7 = (AppCompatEditText) findViewById(R.id.input_name_participant_7);
        name8 = (AppCompatEditText) findViewById(R.id.input_name_participant_8);
        name9 = (AppCompatEditText) findViewById(R.id.input_name_participant_9);
        name10 = (AppCompatEditText) findViewById(R.id.input_name_participant_10);
        name11 = (AppCompatEditText) findViewById(R.id.input_name_participant_11);
        name12 = (AppCompatEditText) findViewById(R.id.input_name_participant_12);
        name13 = (AppCompatEditText) findViewById(R.id.input_name_participant_13);
        name14 = (AppCompatEditText) findViewById(R.id.input_name_participant_14);
        name15 = (AppCompatEditText) findViewById(R.id.input_name_participant_15);
        name16 = (AppCompatEditText) findViewById(R.id.input_name_participant_16);
        name17 = (AppCompatEditText) findViewById(R.id.input_name_participant_17);
        name18 = (AppCompatEditText) findViewById(R.id.input_name_participant_18);
        name19 = (AppCompatEditText) findViewById(R.id.input_name_participant_19);
        name20 = (AppCompatEditText) findViewById(R.id.input_name_participant_20);
        name21 = (AppCompatEditText) findViewById(R.id.input_name_participant_21);
        name22 = (AppCompatEditText) findViewById(R.id.input_name_participant_22);
        name23 = (AppCompatEditText) findViewById(R.id.input_name_participant_23);
        name24 = (AppCompatEditText) findViewById(R.id.input_name_participant_24);
        name25 = (AppCompatEditText) findViewById(R.id.input_name_participant_25);

        mobile1 = (AppCompatEditText) findViewById(R.id.input_mobile_participant_1);
        mobile2 = (AppCompatEditText) findViewById(R.id.input_mobile_participant_2);
        mobile3 = (AppCompatEditText) findViewById(R.id.input_mobile_participant_3);
        mobile4 = (AppCompatEditText) findViewById(R.id.input_mobile_participant_4);
        mobile5 = (AppCompatEditText) findViewById(R.id.input_mobile_participant_5);
        mobile6 = (AppCompatEditText) findViewById(R.id.input_mobile_participant_6);
        mobile7 = (AppCompatEditText) findViewById(R.id.input_mobile_participant_7);
        mobile8 = (AppCompatEditText) findViewById(R.id.input_mobile_participant_8);
        mobile9 = (AppCompatEditText) findViewById(R.id.input_mobile_participant_9);
        mobile10 = (AppCompatEditText) findViewById(R.id.input_mobile_participant_10);
        mobile11 = (AppCompatEditText) findViewById(R.id.input_mobile_participant_11);
        mobile12 = (AppCompatEditText) findViewById(R.id.input_mobile_participant_12);
        mobile13 = (AppCompatEditText) findViewById(R.id.input_mobile_participant_13);
        mobile14 = (AppCompatEditText) findViewById(R.id.input_mobile_participant_14);
        mobile15 = (AppCompatEditText) findViewById(R.id.input_mobile_participant_15);
        mobile16 = (AppCompatEditText) findViewById(R.id.input_mobile_participant_16);
        mobile17 = (AppCompatEditText) findViewById(R.id.input_mobile_participant_17);
        mobile18 = (AppCompatEditText) findViewById(R.id.input_mobile_participant_18);
        mobile19 = (AppCompatEditText) findViewById(R.id.input_mobile_participant_19);
        mobile20 = (AppCompatEditText) findViewById(R.id.input_mobile_participant_20);
        mobile21 = (AppCompatEditText) findViewById(R.id.input_mobile_participant_21);
        mobile22 = (AppCompatEditText) findViewById(R.id.input_mobile_participant_22);
        mobile23 = (AppCompatEditText) findViewById(R.id.input_mobile_participant_23);
        mobile24 = (AppCompatEditText) findViewById(R.id.input_mobile_participant_24);
        mobile25 = (AppCompatEditText) findViewById(R.id.input_mobile_participant_25);

        nextBtn  = (Button) findViewById(R.id.nextButton);
        // The activity is the handler. onClick never checks which view was clicked, so any view
        // given this listener would start a submit.
        nextBtn.setOnClickListener(this);

        // Runs last because it writes into all 50 inputs, which are bound only above.
        restoreData();
    }

    @Override
    public void onClick(View v) {
        // A fresh builder for each click means showDialog sets its title, message and button on an
        // empty builder and not on one left over from an earlier click.
        builder = new AlertDialog.Builder(this);

        // Reads the inputs first, so the checks and the upload use what is on screen now rather
        // than the session values, and saves them to the session even when the submit stops below.
        storeData();

        // Only the first pair gates the submit: name 1 and mobile 1 must both be non-empty. Filled
        // slots 2 to 25 do not count, so a filled name 2 with an empty name 1 still gets the
        // empty-fields dialog. isEmpty does not trim, so a name 1 of a single space passes this
        // check.
        if(!getName1.isEmpty() && !getMobile1.isEmpty()){
            // When the helper reports no network, nothing is sent and an OK-only dialog is shown
            // instead. The entries are already in the session from storeData.
            if(HelperClasses.isNetworkavailable(getApplicationContext())){

                // The task gets the activity as its constructor argument, so it has a context to
                // work with.
                SaveVenueData venueData = new SaveVenueData(VenueAddParticipants.this);
                // Sends 58 strings by position: the "save_data" tag, the seven venue fields, names
                // 1 to 25, then mobiles 1 to 25. The task reads them by index, so the order here
                // is part of its contract. Empty slots go through as empty strings rather than
                // being skipped.
                venueData.execute("save_data", getOccassion, getDate, getTime, getVenue, getRefName,
                                    getRefMobile, getAttendingStaff, getName1, getName2, getName3, getName4,
                                    getName5, getName6, getName7, getName8, getName9, getName10, getName11,
                                    getName12, getName13, getName14, getName15, getName16, getName17, getName18,
                                    getName19, getName20, getName21, getName22, getName23, getName24, getName25,
                                    getMobile1, getMobile2, getMobile3, getMobile4, getMobile5, getMobile6,
                                    getMobile7, getMobile8, getMobile9, getMobile10, getMobile11, getMobile12,
                                    getMobile13, getMobile14, getMobile15, getMobile16, getMobile17, getMobile18,
                                    getMobile19, getMobile20, getMobile21, getMobile22, getMobile23, getMobile24,
                                    getMobile25);
            }else{
                // Replaces the builder made at the start of the click, which this path does not
                // use.
                builder = new AlertDialog.Builder(VenueAddParticipants.this);
                builder.setTitle("Something went wrong...");
                builder.setMessage("Check your Internet Connection...");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // This local variable hides the alertDialog field, so the field still points at
                // any earlier dialog.
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        }else{
            // The "empty" flag makes showDialog set this title and message on the builder created
            // at the top of onClick.
            showDialog("Empty Fields", "Please enter at least one participants", "empty");
        }
    }

    /**
     * Only the flag "empty" makes this method set the title, message and OK button. Any other flag
     * shows a dialog from the builder exactly as it stands. A null flag throws, and so does a call
     * made before onClick has set builder.
     */
    public void showDialog(String title, String msg, String flag){

        if(flag.equals("empty")){
            builder.setTitle(title);
            builder.setMessage(msg);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }

        // Keeps a reference to the shown dialog in the field. Nothing else in the class reads it.
        alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Saves the inputs to the session before the activity finishes. When the screen opens
        // again, getSessionData and restoreData bring them back.
        storeData();
        super.onBackPressed();
    }

    /**
     * Copies session values into the string fields by key: the seven venue keys, then
     * participant_name_n and participant_mobile_n for n from 1 to 25. A key the map lacks gives
     * null, which restoreData skips.
     */
    private void getSessionData(){
        HashMap<String, String> user = session.getUserDetails();

        getOccassion = user.get("occassion");
        getDate = user.get("venue_date");
        getTime = user.get("venue_time");
        getVenue = user.get("venue");
        getRefName = user.get("ref_name");
        getRefMobile = user.get("ref_mobile");
        getAttendingStaff = user.get("attending_staff");
        getName1 = user.get("participant_name_1");
        getName2 = user.get("participant_name_2");
        getName3 = user.get("participant_name_3");
        getName4 = user.get("participant_name_4");
        getName5 = user.get("participant_name_5");
        getName6 = user.get("participant_name_6");
        getName7 = user.get("participant_name_7");
        getName8 = user.get("participant_name_8");
        getName9 = user.get("participant_name_9");
        getName10 = user.get("participant_name_10");
        getName11 = user.get("participant_name_11");
        getName12 = user.get("participant_name_12");
        getName13 = user.get("participant_name_13");
        getName14 = user.get("participant_name_14");
        getName15 = user.get("participant_name_15");
        getName16 = user.get("participant_name_16");
        getName17 = user.get("participant_name_17");
        getName18 = user.get("participant_name_18");
        getName19 = user.get("participant_name_19");
        getName20 = user.get("participant_name_20");
        getName21 = user.get("participant_name_21");
        getName22 = user.get("participant_name_22");
        getName23 = user.get("participant_name_23");
        getName24 = user.get("participant_name_24");
        getName25 = user.get("participant_name_25");


        getMobile1 = user.get("participant_mobile_1");
        getMobile2 = user.get("participant_mobile_2");
        getMobile3 = user.get("participant_mobile_3");
        getMobile4 = user.get("participant_mobile_4");
        getMobile5 = user.get("participant_mobile_5");
        getMobile6 = user.get("participant_mobile_6");
        getMobile7 = user.get("participant_mobile_7");
        getMobile8 = user.get("participant_mobile_8");
        getMobile9 = user.get("participant_mobile_9");
        getMobile10 = user.get("participant_mobile_10");
        getMobile11 = user.get("participant_mobile_11");
        getMobile12 = user.get("participant_mobile_12");
        getMobile13 = user.get("participant_mobile_13");
        getMobile14 = user.get("participant_mobile_14");
        getMobile15 = user.get("participant_mobile_15");
        getMobile16 = user.get("participant_mobile_16");
        getMobile17 = user.get("participant_mobile_17");
        getMobile18 = user.get("participant_mobile_18");
        getMobile19 = user.get("participant_mobile_19");
        getMobile20 = user.get("participant_mobile_20");
        getMobile21 = user.get("participant_mobile_21");
        getMobile22 = user.get("participant_mobile_22");
        getMobile23 = user.get("participant_mobile_23");
        getMobile24 = user.get("participant_mobile_24");
        getMobile25 = user.get("participant_mobile_25");
    }

    /**
     * Copies the text of all 50 inputs into the string fields without trimming, then saves them to
     * the session. The venue fields are left as getSessionData read them.
     */
    private void storeData(){
        getName1 = name1.getText().toString();
        getName2 = name2.getText().toString();
        getName3 = name3.getText().toString();
        getName4 = name4.getText().toString();
        getName5 = name5.getText().toString();
        getName6 = name6.getText().toString();
        getName7 = name7.getText().toString();
        getName8 = name8.getText().toString();
        getName9 = name9.getText().toString();
        getName10 = name10.getText().toString();
        getName11 = name11.getText().toString();
        getName12 = name12.getText().toString();
        getName13 = name13.getText().toString();
        getName14 = name14.getText().toString();
        getName15 = name15.getText().toString();
        getName16 = name16.getText().toString();
        getName17 = name17.getText().toString();
        getName18 = name18.getText().toString();
        getName19 = name19.getText().toString();
        getName20 = name20.getText().toString();
        getName21 = name21.getText().toString();
        getName22 = name22.getText().toString();
        getName23 = name23.getText().toString();
        getName24 = name24.getText().toString();
        getName25 = name25.getText().toString();

        getMobile1 = mobile1.getText().toString();
        getMobile2 = mobile2.getText().toString();
        getMobile3 = mobile3.getText().toString();
        getMobile4 = mobile4.getText().toString();
        getMobile5 = mobile5.getText().toString();
        getMobile6 = mobile6.getText().toString();
        getMobile7 = mobile7.getText().toString();
        getMobile8 = mobile8.getText().toString();
        getMobile9 = mobile9.getText().toString();
        getMobile10 = mobile10.getText().toString();
        getMobile11 = mobile11.getText().toString();
        getMobile12 = mobile12.getText().toString();
        getMobile13 = mobile13.getText().toString();
        getMobile14 = mobile14.getText().toString();
        getMobile15 = mobile15.getText().toString();
        getMobile16 = mobile16.getText().toString();
        getMobile17 = mobile17.getText().toString();
        getMobile18 = mobile18.getText().toString();
        getMobile19 = mobile19.getText().toString();
        getMobile20 = mobile20.getText().toString();
        getMobile21 = mobile21.getText().toString();
        getMobile22 = mobile22.getText().toString();
        getMobile23 = mobile23.getText().toString();
        getMobile24 = mobile24.getText().toString();
        getMobile25 = mobile25.getText().toString();

        // The session receives names 1 to 25 followed by mobiles 1 to 25, the same grouping that
        // onClick passes to the save task.
        session.storeParticipants(getName1, getName2, getName3, getName4, getName5, getName6, getName7, getName8,
                getName9, getName10, getName11, getName12, getName13, getName14, getName15, getName16, getName17,
                getName18, getName19, getName20, getName21, getName22, getName23, getName24, getName25,
                getMobile1, getMobile2, getMobile3, getMobile4, getMobile5, getMobile6,
                getMobile7, getMobile8, getMobile9, getMobile10, getMobile11, getMobile12,
                getMobile13, getMobile14, getMobile15, getMobile16, getMobile17, getMobile18,
                getMobile19, getMobile20, getMobile21, getMobile22, getMobile23, getMobile24,
                getMobile25);

    }

    /**
     * Fills an input only when its stored value is non-null and not blank after trimming, and
     * leaves it as the layout made it otherwise. For example, a stored "  " trims to length 0 and
     * is skipped, while " 98 " trims to length 2 and is set untrimmed as " 98 ".
     */
    private void restoreData(){
        if(getName1!=null && getName1.trim().length() > 0)
            name1.setText(getName1);
        if(getName2!=null && getName2.trim().length() > 0)
            name2.setText(getName2);
        if(getName3!=null && getName3.trim().length() > 0)
            name3.setText(getName3);
        if(getName4!=null && getName4.trim().length() > 0)
            name4.setText(getName4);
        if(getName5!=null && getName5.trim().length() > 0)
            name5.setText(getName5);
        if(getName6!=null && getName6.trim().length() > 0)
            name6.setText(getName6);
        if(getName7!=null && getName7.trim().length() > 0)
            name7.setText(getName7);
        if(getName8!=null && getName8.trim().length() > 0)
            name8.setText(getName8);
        if(getName9!=null && getName9.trim().length() > 0)
            name9.setText(getName9);
        if(getName10!=null && getName10.trim().length() > 0)
            name10.setText(getName10);
        if(getName11!=null && getName11.trim().length() > 0)
            name11.setText(getName11);
        if(getName12!=null && getName12.trim().length() > 0)
            name12.setText(getName12);
        if(getName13!=null && getName13.trim().length() > 0)
            name13.setText(getName13);
        if(getName14!=null && getName14.trim().length() > 0)
            name14.setText(getName14);
        if(getName15!=null && getName15.trim().length() > 0)
            name15.setText(getName15);
        if(getName16!=null && getName16.trim().length() > 0)
            name16.setText(getName16);
        if(getName17!=null && getName17.trim().length() > 0)
            name17.setText(getName17);
        if(getName18!=null && getName18.trim().length() > 0)
            name18.setText(getName18);
        if(getName19!=null && getName19.trim().length() > 0)
            name19.setText(getName19);
        if(getName20!=null && getName20.trim().length() > 0)
            name20.setText(getName20);
        if(getName21!=null && getName21.trim().length() > 0)
            name21.setText(getName21);
        if(getName22!=null && getName22.trim().length() > 0)
            name22.setText(getName22);
        if(getName23!=null && getName23.trim().length() > 0)
            name23.setText(getName23);
        if(getName24!=null && getName24.trim().length() > 0)
            name24.setText(getName24);
        if(getName25!=null && getName25.trim().length() > 0)
            name25.setText(getName25);


        // Mobiles follow the same rule, and each field is judged alone. A stored name can be
        // restored beside an empty mobile, and the other way round.
        if(getMobile1!=null && getMobile1.trim().length() > 0)
            mobile1.setText(getMobile1);
        if(getMobile2!=null && getMobile2.trim().length() > 0)
            mobile2.setText(getMobile2);
        if(getMobile3!=null && getMobile3.trim().length() > 0)
            mobile3.setText(getMobile3);
        if(getMobile4!=null && getMobile4.trim().length() > 0)
            mobile4.setText(getMobile4);
        if(getMobile5!=null && getMobile5.trim().length() > 0)
            mobile5.setText(getMobile5);
        if(getMobile6!=null && getMobile6.trim().length() > 0)
            mobile6.setText(getMobile6);
        if(getMobile7!=null && getMobile7.trim().length() > 0)
            mobile7.setText(getMobile7);
        if(getMobile8!=null && getMobile8.trim().length() > 0)
            mobile8.setText(getMobile8);
        if(getMobile9!=null && getMobile9.trim().length() > 0)
            mobile9.setText(getMobile9);
        if(getMobile10!=null && getMobile10.trim().length() > 0)
            mobile10.setText(getMobile10);
        if(getMobile11!=null && getMobile11.trim().length() > 0)
            mobile11.setText(getMobile11);
        if(getMobile12!=null && getMobile12.trim().length() > 0)
            mobile12.setText(getMobile12);
        if(getMobile13!=null && getMobile13.trim().length() > 0)
            mobile13.setText(getMobile13);
        if(getMobile14!=null && getMobile14.trim().length() > 0)
            mobile14.setText(getMobile14);
        if(getMobile15!=null && getMobile15.trim().length() > 0)
            mobile15.setText(getMobile15);
        if(getMobile16!=null && getMobile16.trim().length() > 0)
            mobile16.setText(getMobile16);
        if(getMobile17!=null && getMobile17.trim().length() > 0)
            mobile17.setText(getMobile17);
        if(getMobile18!=null && getMobile18.trim().length() > 0)
            mobile18.setText(getMobile18);
        if(getMobile19!=null && getMobile19.trim().length() > 0)
            mobile19.setText(getMobile19);
        if(getMobile20!=null && getMobile20.trim().length() > 0)
            mobile20.setText(getMobile20);
        if(getMobile21!=null && getMobile21.trim().length() > 0)
            mobile21.setText(getMobile21);
        if(getMobile22!=null && getMobile22.trim().length() > 0)
            mobile22.setText(getMobile22);
        if(getMobile23!=null && getMobile23.trim().length() > 0)
            mobile23.setText(getMobile23);
        if(getMobile24!=null && getMobile24.trim().length() > 0)
            mobile24.setText(getMobile24);
        if(getMobile25!=null && getMobile25.trim().length() > 0)
            mobile25.setText(getMobile25);
    }
}
