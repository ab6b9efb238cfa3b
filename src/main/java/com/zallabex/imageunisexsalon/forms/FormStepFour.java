/*
 * Last step of the client form: it shows two venue entries, each with a date, a time and a detail
 * field, and hands the whole form to SaveClientData. onCreate loads every value stored by earlier
 * steps from the session, sets pickers on the date and time fields, and puts back any venue values
 * saved before. On submit, storeData copies the six venue fields into this object and the session.
 * Then, if a network is available, all values go to the task; otherwise a dialog asks the user to
 * check the connection. Pressing back also stores the venue fields.
 */
package com.zallabex.imageunisexsalon.forms;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import com.zallabex.imageunisexsalon.LoginActivity;
import com.zallabex.imageunisexsalon.R;
import com.zallabex.imageunisexsalon.backgroundTasks.SaveClientData;
import com.zallabex.imageunisexsalon.drawer.BaseActivity;
import com.zallabex.imageunisexsalon.helper.HelperClasses;
import com.zallabex.imageunisexsalon.sessions.SessionManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class FormStepFour extends BaseActivity implements View.OnClickListener {

    /**
     * One Calendar shared by both date pickers. Each pick overwrites its day, and it is used only
     * to format the chosen date.
     */
    private final Calendar c = Calendar.getInstance();
    private Intent intent;
    private AppCompatEditText date_1, date_2, time_1, time_2, detail_1, detail_2;
    private SimpleDateFormat dateFormatter;
    private DatePickerDialog datePickerDialog;
    private TimePickerDialog timePickerDialog;
    private Button submitBtn;
    private SessionManager session;
    private int mYear, mMonth, mDay, mHour, mMinute;
    private RelativeLayout relativeLayout;
    private AdView mAdView;
    private AlertDialog.Builder builder;
    /**
     * Loaded from the session in onCreate and passed unchanged to SaveClientData. Only the six
     * venue strings are refreshed from the screen before submitting.
     */
    private String getDate, getTherapist, getName, getMobile, getAddress, getBirthday, getAnniversary, getEmail;
    private String getTreatmentServices, getOccupation, personnel_presentation_value, greetings_value, cleanliness_value;
    private String ambience_value, expectations_value, help_value, getThumbsUp, getThumbsDown, getRecommendation;
    private String getReferenceNameFirst, getReferenceNameSecond, getReferenceNameThird, getReferenceNameFourth, getReferenceNameFifth;
    private String getReferenceMobileFirst, getReferenceMobileSecond, getReferenceMobileThird, getReferenceMobileFourth, getReferenceMobileFifth;
    private String getDate_1, getDetail_1, getTime_1, getDate_2, getDetail_2, getTime_2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes through BaseActivity.setContentView, so this layout sits inside the drawer, and the
        // views below are found by id within it.
        setContentView(R.layout.activity_form_step_four);

        MobileAds.initialize(this,"ca-app-pub-0000000000000000/0000000000");

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.loadAd(adRequest);

        session = new SessionManager(this);

        // Without a logged-in user, the login screen is started and this one is finished. The rest
        // of onCreate still runs on this pass.
        if (!session.isUserLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }

        // Each key is read from what earlier steps or storeVenues saved. A missing key yields
        // null, and the non-venue values are passed on as they are.
        HashMap<String, String> user = session.getUserDetails();

        getDate = user.get("date");
        getTherapist = user.get("therapist");
        getName = user.get("client_name");
        getMobile = user.get("client_mobile");
        getAddress = user.get("client_address");
        getBirthday = user.get("client_birthday");
        getAnniversary = user.get("client_anniversary");
        getEmail = user.get("client_email");
        getTreatmentServices = user.get("client_ts_experience");
        getOccupation = user.get("client_occupation");
        personnel_presentation_value = user.get("rating_personnel_presentation");
        greetings_value = user.get("rating_greetings");
        cleanliness_value = user.get("rating_cleanliness");
        ambience_value = user.get("rating_ambience");
        help_value = user.get("rating_help");
        expectations_value = user.get("rating_expectations");
        getThumbsUp = user.get("thumbs_up");
        getThumbsDown = user.get("thumbs_down");
        getRecommendation = user.get("recommendation");
        getReferenceNameFirst = user.get("reference_name_first");
        getReferenceNameSecond = user.get("reference_name_second");
        getReferenceNameThird = user.get("reference_name_third");
        getReferenceNameFourth = user.get("reference_name_fourth");
        getReferenceNameFifth = user.get("reference_mobile_name");
        getReferenceMobileFirst = user.get("reference_mobile_first");
        getReferenceMobileSecond = user.get("reference_mobile_second");
        getReferenceMobileThird = user.get("reference_mobile_third");
        getReferenceMobileFourth = user.get("reference_mobile_fourth");
        getReferenceMobileFifth = user.get("reference_mobile_fifth");
        // The venue values are loaded only so restoreData can show them again. storeData replaces
        // them with the field contents before any submit.
        getDate_1 = user.get("venue_date_first");
        getTime_1 = user.get("venue_time_first");
        getDetail_1 = user.get("venue_detail_first");
        getDate_2 = user.get("venue_date_second");
        getTime_2 = user.get("venue_time_second");
        getDetail_2 = user.get("venue_detail_second");


        relativeLayout = (RelativeLayout) findViewById(R.id.activity_step_four);
        // Setting even a null listener marks the layout clickable, so taps on empty space are
        // taken by the layout itself.
        relativeLayout.setOnClickListener(null);

        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        // Captured once here and never updated, so every picker opens on the day and time when
        // this screen was created, not on the last pick.
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);

        date_1 = (AppCompatEditText) findViewById(R.id.input_date);
        // TYPE_NULL and no focus keep the keyboard from opening, so these four fields are filled
        // only through the pickers started in onClick.
        date_1.setInputType(InputType.TYPE_NULL);
        date_1.setFocusable(false);
        date_2 = (AppCompatEditText) findViewById(R.id.input_date_2);
        date_2.setInputType(InputType.TYPE_NULL);
        date_2.setFocusable(false);
        time_1 = (AppCompatEditText) findViewById(R.id.input_time);
        time_1.setInputType(InputType.TYPE_NULL);
        time_1.setFocusable(false);
        time_2 = (AppCompatEditText) findViewById(R.id.input_time_2);
        time_2.setInputType(InputType.TYPE_NULL);
        time_2.setFocusable(false);
        detail_1 = (AppCompatEditText) findViewById(R.id.input_venue);
        detail_2 = (AppCompatEditText) findViewById(R.id.input_venue_2);

        // The detail fields get no listener and are typed into directly.
        date_1.setOnClickListener(this);
        time_1.setOnClickListener(this);
        date_2.setOnClickListener(this);
        time_2.setOnClickListener(this);

        submitBtn = (Button) findViewById(R.id.submitButton);
        submitBtn.setOnClickListener(this);

        // Must run after the fields are found above, because it writes the stored venue values
        // into them.
        restoreData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.input_date:
                datePickerDialog = new DatePickerDialog(this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // DatePicker months are zero-based: monthOfYear 2 is set as March
                                // and formatted as 03 by the dd-MM-yyyy pattern.
                                c.set(year, monthOfYear, dayOfMonth);

                                date_1.setText(dateFormatter.format(c.getTime()));
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
                break;
            case R.id.input_time:

                timePickerDialog = new TimePickerDialog(this,
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                // The dialog runs in 12-hour mode (false), but hourOfDay arrives
                                // as 0 to 23. Minutes are not padded, so hour 14 and minute 5 give
                                // 14:5.
                                time_1.setText(hourOfDay + ":" + minute);
                            }
                        }, mHour, mMinute, false);
                timePickerDialog.show();
                break;
            case R.id.input_date_2:
                datePickerDialog = new DatePickerDialog(this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                c.set(year, monthOfYear, dayOfMonth);

                                date_2.setText(dateFormatter.format(c.getTime()));
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
                break;
            case R.id.input_time_2:

                timePickerDialog = new TimePickerDialog(this,
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                time_2.setText(hourOfDay + ":" + minute);
                            }
                        }, mHour, mMinute, false);
                timePickerDialog.show();
                break;
            case R.id.submitButton:

                // storeData runs before the network check, so the venue entries are saved to the
                // session even when nothing is sent.
                storeData();

                if (HelperClasses.isNetworkavailable(getApplicationContext())) {
                    // The task receives these as one String array, so position is each value's
                    // only label. The first item names the action. Birthday comes before
                    // anniversary and address, and each reference name is directly followed by its
                    // mobile.
                    new SaveClientData(FormStepFour.this).execute("save_data", getDate, getTherapist, getName,
                            getMobile, getBirthday, getAnniversary, getAddress, getEmail,
                            getTreatmentServices, getOccupation, personnel_presentation_value,
                            greetings_value, cleanliness_value, ambience_value, expectations_value,
                            help_value, getThumbsUp, getThumbsDown, getRecommendation,
                            getReferenceNameFirst, getReferenceMobileFirst, getReferenceNameSecond,
                            getReferenceMobileSecond, getReferenceNameThird, getReferenceMobileThird,
                            getReferenceNameFourth, getReferenceMobileFourth, getReferenceNameFifth,
                            getReferenceMobileFifth, getDate_1, getTime_1, getDetail_1, getDate_2,
                            getTime_2, getDetail_2);

                } else {
                    // With no network nothing is sent. OK only dismisses the dialog, leaving the
                    // user on this screen to submit again.
                    builder = new AlertDialog.Builder(FormStepFour.this);

                    builder.setTitle("Something went wrong...");
                    builder.setMessage("Check your Internet Connection...");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });
                    builder.create().show();
                }

                break;

        }
    }

    public void saveData() {

    }

    /**
     * Reads the six venue fields into the values used by submit and saves them with storeVenues.
     * Empty fields are stored as empty strings.
     */
    private void storeData() {

        getDate_1 = date_1.getText().toString();
        getDate_2 = date_2.getText().toString();
        getTime_1 = time_1.getText().toString();
        getTime_2 = time_2.getText().toString();
        getDetail_1 = detail_1.getText().toString();
        getDetail_2 = detail_2.getText().toString();

        session.storeVenues(getDate_1, getTime_1, getDetail_1,
                getDate_2, getTime_2, getDetail_2);
    }

    /**
     * Only non-blank saved values are written back, so a stored time made only of spaces is
     * ignored and the field keeps its layout default.
     */
    private void restoreData() {

        if (getDate_1 != null && getDate_1.trim().length() > 0) {
            date_1.setText(getDate_1);
        }
        if (getTime_1 != null && getTime_1.trim().length() > 0) {
            time_1.setText(getTime_1);
        }
        if (getDetail_1 != null && getDetail_1.trim().length() > 0) {
            detail_1.setText(getDetail_1);
        }
        if (getDate_2 != null && getDate_2.trim().length() > 0) {
            date_2.setText(getDate_2);
        }
        if (getTime_2 != null && getTime_2.trim().length() > 0) {
            time_2.setText(getTime_2);
        }
        if (getDetail_2 != null && getDetail_2.trim().length() > 0) {
            detail_2.setText(getDetail_2);
        }
    }

    @Override
    public void onBackPressed() {
        // Saved before leaving, so the venue entries are shown again the next time this screen
        // opens.
        storeData();
        super.onBackPressed();
    }

}
