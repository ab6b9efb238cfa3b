/*
 * Collects the details of a venue booking (date, time, venue, reference name and mobile, attending
 * staff and occasion) and keeps them in the session across visits. onCreate first copies the saved
 * values from SessionManager into string fields. It then binds the views, fills the date with
 * today, attaches the empty-field checks and finally writes the saved values back into the form.
 * Pressing Next or Back saves the current form to the session through storeData. Next then opens
 * VenueAddParticipants only when every value is non-empty. No form data is passed in the Intent,
 * so later screens must read it from the session.
 */
package com.zallabex.imageunisexsalon.venue;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import com.zallabex.imageunisexsalon.R;
import com.zallabex.imageunisexsalon.drawer.BaseActivity;
import com.zallabex.imageunisexsalon.sessions.SessionManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class VenueMainActivity extends BaseActivity implements View.OnClickListener{

    //Ad
    private AdView mAdView;

    //edittext
    private TextInputLayout dateLayout,timeLayout,venueLayout,refNameLayout,refMobileLayout,staffLayout;
    private AppCompatEditText date,time,venue,ref_name,ref_mobile,attendingStaff;
    private RadioGroup radioGroup;
    private RadioButton radioButton;

    private Button nextBtn;

    /**
     * Holds the id of the checked occasion radio button, which RadioGroup reports as -1 when none
     * is checked.
     */
    private int selectedId ;

    /**
     * Formats as day-month-year with dashes in the US locale, so day 5 of month 3 gives "05-03-"
     * followed by the four-digit year.
     */
    private SimpleDateFormat dateFormatter;

    private DatePickerDialog datePickerDialog;
    private TimePickerDialog timePickerDialog;

    private SimpleDateFormat bithdayFormat;

    /**
     * The one calendar is shared: getCurrentDate formats it for the default date, and onDateSet
     * overwrites it with the picked day.
     */
    private final Calendar c = Calendar.getInstance();

    /**
     * These are captured once in onCreate, so the pickers always open at the launch date and time,
     * not at the last picked value.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;

    private String strDate;

    private AlertDialog.Builder builder;
    private AlertDialog alertDialog;

    private RelativeLayout relativeLayout;

    private SessionManager session;

    /**
     * These mirror the form values. They are filled from the session on create, and each storeData
     * call overwrites them with what is on screen; the Next check tests these, not the views.
     */
    private String getDate,getTime,getVenue,getRefName,getRefMobile,getAttendingStaff,getOccassion;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venue_main);

        // [Start app Ad]
        MobileAds.initialize(this,"ca-app-pub-0000000000000000/0000000000");

        mAdView = (AdView)findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder()
                .build();
        mAdView.loadAd(request);

        session = new SessionManager(this);
        // This runs before any view is bound and only fills the string fields; restoreData copies
        // them into the form at the end of onCreate.
        getSessionData();

        relativeLayout = (RelativeLayout)findViewById(R.id.activity_venue_main);
        relativeLayout.setOnClickListener(null);

        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);

        date = (AppCompatEditText)findViewById(R.id.input_date);
        // With no input type and no focus, no keyboard appears, so the field changes only through
        // the picker opened in onClick; time works the same way.
        date.setInputType(InputType.TYPE_NULL);
        date.setFocusable(false);

        time = (AppCompatEditText)findViewById(R.id.input_time);
        time.setInputType(InputType.TYPE_NULL);
        time.setFocusable(false);

        venue =  (AppCompatEditText)findViewById(R.id.input_venue);
        venueLayout = (TextInputLayout)findViewById(R.id.input_layout_venue);

        ref_name =  (AppCompatEditText)findViewById((R.id.input_ref_name));
        refNameLayout = (TextInputLayout)findViewById(R.id.input_layout_ref_name);

        ref_mobile = (AppCompatEditText)findViewById(R.id.input_ref_mobile);
        refMobileLayout = (TextInputLayout)findViewById(R.id.input_layout_ref_mobile);

        attendingStaff = (AppCompatEditText)findViewById(R.id.input_attending_staff);
        staffLayout = (TextInputLayout)findViewById(R.id.input_layout_attending_staff);

        radioGroup = (RadioGroup)findViewById(R.id.occassion);
        selectedId = radioGroup.getCheckedRadioButtonId();
        // Only a first lookup; storeData repeats it, so this value is not what gets saved.
        radioButton = (RadioButton)findViewById(selectedId);

        nextBtn = (Button)findViewById(R.id.nextButton);

        date.setOnClickListener(this);
        time.setOnClickListener(this);
        nextBtn.setOnClickListener(this);

        // Today's date goes in first, and restoreData at the end replaces it only when a non-blank
        // saved date exists.
        getCurrentDate();

        // On every edit the venue field shows its error when empty and clears it as soon as any
        // text exists; the watchers on the other three fields follow the same rule with their own
        // messages.
        venue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(venue.getText().toString().isEmpty()) {

                    venueLayout.setErrorEnabled(true);
                    venueLayout.setError(getString(R.string.venue_empty));

                } else {
                    venueLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The focus listener runs on both gaining and losing focus, so tapping into an empty field
        // already shows the error.
        venue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean focusGain) {
                if(venue.getText().toString().isEmpty()) {

                    venueLayout.setErrorEnabled(true);
                    venueLayout.setError(getString(R.string.venue_empty));

                } else {
                    venueLayout.setErrorEnabled(false);
                }
            }
        });

        ref_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(ref_name.getText().toString().isEmpty()) {

                    refNameLayout.setErrorEnabled(true);
                    refNameLayout.setError(getString(R.string.name_empty));

                } else {
                    refNameLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        ref_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean focusGain) {
                if(ref_name.getText().toString().isEmpty()) {

                    refNameLayout.setErrorEnabled(true);
                    refNameLayout.setError(getString(R.string.name_empty));

                } else {
                    refNameLayout.setErrorEnabled(false);
                }
            }
        });

        ref_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(ref_mobile.getText().toString().isEmpty()) {

                    refMobileLayout.setErrorEnabled(true);
                    refMobileLayout.setError(getString(R.string.mobile_empty));

                } else {
                    refMobileLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        ref_mobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean focusGain) {
                if(ref_mobile.getText().toString().isEmpty()) {

                    refMobileLayout.setErrorEnabled(true);
                    refMobileLayout.setError(getString(R.string.mobile_empty));

                } else {
                    refMobileLayout.setErrorEnabled(false);
                }
            }
        });

        attendingStaff.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(attendingStaff.getText().toString().isEmpty()) {

                    staffLayout.setErrorEnabled(true);
                    staffLayout.setError(getString(R.string.staff_empty));

                } else {
                    staffLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        attendingStaff.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean focusGain) {
                if(attendingStaff.getText().toString().isEmpty()) {

                    staffLayout.setErrorEnabled(true);
                    staffLayout.setError(getString(R.string.staff_empty));

                } else {
                    staffLayout.setErrorEnabled(false);
                }
            }
        });

        // This runs after the watchers are attached, so each restored non-empty value passes
        // through onTextChanged and leaves its error cleared.
        restoreData();
    }

    public void getCurrentDate(){

        // This formats whatever the shared calendar holds; at this point in onCreate, that is the
        // launch date.
        strDate = dateFormatter.format(c.getTime());
        display(strDate);
    }

    private void display(String text){
        date.setText(text);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.input_date:
                datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {

                        // The picker's month is zero-based, as Calendar's is, so it passes through
                        // unchanged; this also changes the shared calendar.
                        c.set(year,month,dayOfMonth);

                        String display = dateFormatter.format(c.getTime());

                        date.setText(display);

                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.show();
                break;

            case R.id.input_time:

                timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                        // hourOfDay is 0–23 and minutes are not padded, so picking 9:05 PM stores
                        // "21:5" even though the dialog shows a 12-hour clock.
                        time.setText(hourOfDay + ":" + minute);

                    }
                }, mHour, mMinute, false);
                timePickerDialog.show();
                break;

            case R.id.nextButton:

                // A new builder on each click, because showDialog configures and shows whatever
                // builder this field holds.
                builder = new AlertDialog.Builder(this);

                // Saving comes before the check, so even a rejected form is kept in the session,
                // and the fields tested below hold the current screen values.
                storeData();

                // isEmpty does not trim, so a field holding only spaces passes; the date is never
                // empty after onCreate because it starts as today.
                if(getDate.isEmpty() ||
                        getTime.isEmpty() ||
                        getVenue.isEmpty() ||
                        getRefName.isEmpty() ||
                        getRefMobile.isEmpty() ||
                        getAttendingStaff.isEmpty()||
                        getOccassion.isEmpty()
                        ) {
                    showDialog("Empty Fields", "Please fill all the empty fields","empty");
                } else {
                    // Only the session carries the entered data to the next screen; the Intent has
                    // no extras.
                    Intent intent = new Intent(getApplicationContext(), VenueAddParticipants.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
                }
                break;

        }
    }

    /**
     * Both known types set the same OK-only dialog, and any other type shows the builder
     * unchanged, so the builder must already exist, as it does on the Next path.
     */
    public void showDialog(String title , String msg ,String type){

        if(type.equals("date")) {

            builder.setTitle(title);
            builder.setMessage(msg);

            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }

        if(type.equals("empty")){

            builder.setTitle(title);
            builder.setMessage(msg);

            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }

        alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {

        // Saving on Back lets the form come back filled the next time this screen opens.
        storeData();
        super.onBackPressed();
    }

    private void getSessionData() {

        HashMap<String,String> sessionData= session.getUserDetails();

        // Keys missing from the session come back null, which restoreData skips.
        getOccassion = sessionData.get("occassion");
        getDate = sessionData.get("venue_date");
        getTime = sessionData.get("venue_time");
        getVenue = sessionData.get("venue");
        getRefName = sessionData.get("ref_name");
        getRefMobile = sessionData.get("ref_mobile");
        getAttendingStaff = sessionData.get("attending_staff");
    }

    private void storeData() {

        // Read the occasion the user currently has selected
        selectedId = radioGroup.getCheckedRadioButtonId();
        radioButton = (RadioButton)findViewById(selectedId);

        // The occasion is stored as the button's visible text, and restoreData matches that text
        // to pick a button again.
        getOccassion = radioButton.getText().toString();
        getDate = date.getText().toString();
        getTime = time.getText().toString();
        getVenue = venue.getText().toString();
        getRefName = ref_name.getText().toString();
        getRefMobile = ref_mobile.getText().toString();
        getAttendingStaff = attendingStaff.getText().toString();

        // Arguments go in this order: occasion, date, time, venue, reference name, reference
        // mobile and staff.
        session.storeVenueData(getOccassion,getDate,getTime,getVenue,getRefName,getRefMobile,getAttendingStaff);
    }

    /**
     * Null or whitespace-only saved values are skipped, so those fields keep today's date or stay
     * empty.
     */
    private void restoreData(){

        if(getDate != null && getDate.trim().length() > 0){
            date.setText(getDate);
        }

        if(getTime != null && getTime.trim().length() > 0){
            time.setText(getTime);
        }

        if(getVenue != null && getVenue.trim().length() > 0){
            venue.setText(getVenue);
        }

        if(getRefName != null && getRefName.trim().length() > 0){
            ref_name.setText(getRefName);
        }

        if(getRefMobile != null && getRefMobile.trim().length() > 0){
            ref_mobile.setText(getRefMobile);
        }

        if(getAttendingStaff != null && getAttendingStaff.trim().length() > 0){
            attendingStaff.setText(getAttendingStaff);
        }

        // Only an exact match to one of four labels checks a button; any other text leaves the
        // radio group as the layout set it.
        if(getOccassion != null && getOccassion.trim().length() > 0) {
            if (getOccassion.equals("Kitty")) {
                radioButton = (RadioButton) findViewById(R.id.kitty);
                radioButton.setChecked(true);
            }
            if (getOccassion.equals("Birthday")) {
                radioButton = (RadioButton) findViewById(R.id.birthday);
                radioButton.setChecked(true);
            }
            if (getOccassion.equals("Get Together")) {
                radioButton = (RadioButton) findViewById(R.id.gettogether);
                radioButton.setChecked(true);
            }
            if (getOccassion.equals("Others")) {
                radioButton = (RadioButton) findViewById(R.id.others);
                radioButton.setChecked(true);
            }
        }
    }

}
