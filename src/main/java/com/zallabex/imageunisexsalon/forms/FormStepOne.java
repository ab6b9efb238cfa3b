/*
 * Shows the first page of a client intake form: visit date, therapist, client name, mobile,
 * address, birthday, anniversary, email, treatment or services experience and occupation. onCreate
 * sends the user to LoginActivity when the session is not logged in, reads earlier answers from
 * SessionManager and finds the views. It attaches empty-field checks to each text input and then
 * calls enterData to put the saved answers back into the views. onClick opens the three date
 * pickers, which all write through the one shared Calendar c. On Next it saves every answer to the
 * session, then either starts FormStepTwo or shows an alert through showDialog and the builder
 * made in that branch.
 */
package com.zallabex.imageunisexsalon.forms;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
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

import com.zallabex.imageunisexsalon.LoginActivity;
import com.zallabex.imageunisexsalon.R;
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

@SuppressWarnings("deprecation")
public class FormStepOne extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the dialog that showDialog last created and showed.
     */
    private AlertDialog alertDialog;
    /**
     * Created fresh in the Next branch of onClick; showDialog configures this instance, so it must
     * already be set when showDialog or checkEmptyFields runs.
     */
    private AlertDialog.Builder builder;
    private AppCompatEditText date;
    private AppCompatEditText therapist;
    private AppCompatEditText name;
    private RadioGroup radioGroup;
    private Button nextBtn;
    private RelativeLayout relativeLayout;
    private RadioButton radioButton;

    /**
     * Visit-date format: two-digit day, two-digit month and four-digit year joined by hyphens,
     * with Locale.US so the digits do not depend on the device locale.
     */
    private SimpleDateFormat dateFormatter;

    /**
     * Captured from c once in onCreate, so every picker opens on the creation day even after a
     * pick has moved c.
     */
    private int mYear, mMonth, mDay;
    /**
     * Shared by all three pickers: each onDateSet calls c.set, so a birthday pick also changes the
     * time that c reports afterwards.
     */
    private final Calendar c = Calendar.getInstance();

    private TextInputLayout dateLayout;
    private AppCompatEditText mobile;
    private TextInputLayout nameLayout;
    private AppCompatEditText address;
    private TextInputLayout therapistLayout;
    private TextInputLayout mobileLayout;
    private AppCompatEditText birthday;
    private TextInputLayout addressLayout;
    private AppCompatEditText email;
    private TextInputLayout birthdayLayout;
    private AppCompatEditText anniversary;
    private TextInputLayout emailLayout;
    private TextInputLayout anniversaryLayout;
    private AppCompatEditText treatmentServices;
    private TextInputLayout treatmentServicesLayout;
    /**
     * Start as values loaded from the session, are overwritten from the views when Next is
     * pressed, and are then written back through storeData.
     */
    private String getDate, getTherapist, getName, getMobile, getAddress, getBirthday, getAnniversary, getTreatmentServices, getEmail, getOccupation;
    /**
     * Id of the checked occupation button; it is refreshed whenever the radio group's checked
     * button changes.
     */
    private int selectedId;
    private SessionManager session;
    private DatePickerDialog datePickerDialog;
    /**
     * Set to a day/month pattern here, then replaced with a new "dd - MMM" formatter on every
     * birthday or anniversary pick.
     */
    private SimpleDateFormat birthdayFormat, anniversaryFormat;
    private String strDate;

    /**
     * Passed to MobileAds.initialize before the banner request is made.
     */
    private static final String APP_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_step_one);

        // Ads are set up first, so the banner request is sent before any form logic runs.
        MobileAds.initialize(this, APP_ID);
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        session = new SessionManager(this);

        // finish() only asks for the activity to close and this branch does not return, so the
        // lines after it still run during this onCreate.
        if (!session.isUserLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }

        // Keys are looked up by name; a key that has no value yields null, which enterData checks
        // before it uses the value.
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


        relativeLayout = (RelativeLayout) findViewById(R.id.activity_step_one);
        // Clears any click listener on the root layout, so taps outside the inputs do nothing.
        relativeLayout.setOnClickListener(null);


        // Only dateFormatter is used as created here; the birthday and anniversary formatters are
        // replaced when a date is picked.
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        birthdayFormat = new SimpleDateFormat("dd//MM", Locale.US);
        anniversaryFormat = new SimpleDateFormat("dd//MM", Locale.US);


        // Date Picker Dialog
        mYear = c.get(Calendar.YEAR);
        // Calendar months are zero-based, which is the same base DatePickerDialog expects, so the
        // value is passed on unchanged.
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        dateLayout = (TextInputLayout) findViewById(R.id.input_layout_date);
        date = (AppCompatEditText) findViewById(R.id.input_date);
        // With no input type and no focus, the keyboard never opens; the only way to fill the
        // field is the picker that onClick opens.
        date.setInputType(InputType.TYPE_NULL);
        date.setFocusable(false);
        // Pre-fills today's date; enterData later overwrites it when the session holds a non-blank
        // date.
        getCurrentDate();

        therapist = (AppCompatEditText) findViewById(R.id.input_therapist);
        therapistLayout = (TextInputLayout) findViewById(R.id.input_layout_therapist);

        name = (AppCompatEditText) findViewById(R.id.input_name);
        nameLayout = (TextInputLayout) findViewById(R.id.input_layout_name);

        address = (AppCompatEditText) findViewById(R.id.input_address);
        addressLayout = (TextInputLayout) findViewById(R.id.input_layout_address);

        birthday = (AppCompatEditText) findViewById(R.id.input_birthday);
        birthdayLayout = (TextInputLayout) findViewById(R.id.input_layout_birthday);

        // Birthday and anniversary are locked like the date field, so a value can only come from
        // the year-less picker.
        birthday.setInputType(InputType.TYPE_NULL);
        birthday.setFocusable(false);

        anniversary = (AppCompatEditText) findViewById(R.id.input_anniversary);
        anniversaryLayout = (TextInputLayout) findViewById(R.id.input_layout_anniversary);

        anniversary.setInputType(InputType.TYPE_NULL);
        anniversary.setFocusable(false);

        mobile = (AppCompatEditText) findViewById(R.id.input_mobile);
        mobileLayout = (TextInputLayout) findViewById(R.id.input_layout_mobile);

        email = (AppCompatEditText) findViewById(R.id.input_email);
        emailLayout = (TextInputLayout) findViewById(R.id.input_layout_email);

        treatmentServices = (AppCompatEditText) findViewById(R.id.input_experience);
        treatmentServicesLayout = (TextInputLayout) findViewById(R.id.input_layout_experience);

        radioGroup = (RadioGroup) findViewById(R.id.occupation);
        // Reads whichever button is checked in the layout at creation; enterData or a user tap
        // replaces radioButton later.
        selectedId = radioGroup.getCheckedRadioButtonId();
        radioButton = (RadioButton) findViewById(selectedId);

        nextBtn = (Button) findViewById(R.id.nextButton);

        // All four views go to this activity's onClick, which tells them apart by view id.
        date.setOnClickListener(this);
        birthday.setOnClickListener(this);
        anniversary.setOnClickListener(this);
        nextBtn.setOnClickListener(this);


        // Therapist

        therapist.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit. The error is switched on only while the field is empty;
                // setErrorEnabled(false) removes both the message and its reserved space.
                if (therapist.getText().toString().isEmpty()) {
                    therapistLayout.setErrorEnabled(true);
                    therapistLayout.setError(getString(R.string.therapist_empty));
                } else {
                    therapistLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        therapist.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // hasFocus is ignored, so the same check runs both when the field gains focus and
                // when it loses it.
                if (therapist.getText().toString().isEmpty()) {
                    therapistLayout.setErrorEnabled(true);
                    therapistLayout.setError(getString(R.string.therapist_empty));
                } else {
                    therapistLayout.setErrorEnabled(false);
                }
            }
        });

        // The counter only shows the current length against 30; it does not stop longer input.
        therapistLayout.setCounterEnabled(true);
        therapistLayout.setCounterMaxLength(30);

        // Name
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same live empty check as the therapist field, using the name message.
                if (name.getText().toString().isEmpty()) {
                    nameLayout.setErrorEnabled(true);
                    nameLayout.setError(getString(R.string.name_empty));
                } else {
                    nameLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs on focus gain and loss alike and shows the name error while the field is
                // empty.
                if (name.getText().toString().isEmpty()) {
                    nameLayout.setErrorEnabled(true);
                    nameLayout.setError(getString(R.string.name_empty));
                } else {
                    nameLayout.setErrorEnabled(false);
                }
            }
        });

        nameLayout.setCounterEnabled(true);
        nameLayout.setCounterMaxLength(30);

        // Address
        address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Live empty check for the address field.
                if (address.getText().toString().isEmpty()) {
                    addressLayout.setErrorEnabled(true);
                    addressLayout.setError(getString(R.string.address_empty));
                } else {
                    addressLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        address.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (address.getText().toString().isEmpty()) {
                    addressLayout.setErrorEnabled(true);
                    addressLayout.setError(getString(R.string.address_empty));
                } else {
                    addressLayout.setErrorEnabled(false);
                }
            }
        });

        addressLayout.setCounterEnabled(true);
        // The address gets a larger limit of 300 characters, shown by the counter only.
        addressLayout.setCounterMaxLength(300);


        // Mobile
        mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Live empty check only; the digits and the length are not checked here.
                if (mobile.getText().toString().isEmpty()) {
                    mobileLayout.setErrorEnabled(true);
                    mobileLayout.setError(getString(R.string.mobile_empty));
                } else {
                    mobileLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mobile.getText().toString().isEmpty()) {
                    mobileLayout.setErrorEnabled(true);
                    mobileLayout.setError(getString(R.string.mobile_empty));
                } else {
                    mobileLayout.setErrorEnabled(false);
                }
            }
        });

        mobileLayout.setCounterEnabled(true);
        // The counter compares against 12 characters; longer numbers can still be typed.
        mobileLayout.setCounterMaxLength(12);

        // Email

        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While typing, only emptiness is checked; the address format is checked only in
                // the focus listener below.
                if (email.getText().toString().isEmpty()) {
                    emailLayout.setErrorEnabled(true);
                    emailLayout.setError(getString(R.string.email_empty));
                } else {
                    emailLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        email.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // An empty field gets the empty message; otherwise the error is cleared first and
                // then turned back on with the format message if HelperClasses.isValidEmailAddress
                // rejects the text.
                if (email.getText().toString().isEmpty()) {
                    emailLayout.setErrorEnabled(true);
                    emailLayout.setError(getString(R.string.email_empty));
                } else {
                    emailLayout.setErrorEnabled(false);
                    if (!HelperClasses.isValidEmailAddress(email.getText().toString())) {
                        emailLayout.setErrorEnabled(true);
                        emailLayout.setError(getString(R.string.email_valid_error));
                    }
                }
            }
        });

        emailLayout.setCounterEnabled(true);
        emailLayout.setCounterMaxLength(30);

        // Treatment Services

        treatmentServices.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Live empty check for the treatment or services experience field.
                if (treatmentServices.getText().toString().isEmpty()) {
                    treatmentServicesLayout.setErrorEnabled(true);
                    treatmentServicesLayout.setError(getString(R.string.treatment_services_empty));
                } else {
                    treatmentServicesLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        treatmentServices.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (treatmentServices.getText().toString().isEmpty()) {
                    treatmentServicesLayout.setErrorEnabled(true);
                    treatmentServicesLayout.setError(getString(R.string.treatment_services_empty));
                } else {
                    treatmentServicesLayout.setErrorEnabled(false);
                }
            }
        });

        treatmentServicesLayout.setCounterEnabled(true);
        // The experience field allows up to 100 characters on the counter.
        treatmentServicesLayout.setCounterMaxLength(100);

        // Occupation


        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The three cases behave the same way: they store the checked button and copy its
                // label into getOccupation. Any other id leaves both unchanged.
                switch (checkedId) {
                    case R.id.homeMaker: {
                        selectedId = group.getCheckedRadioButtonId();
                        radioButton = (RadioButton) findViewById(selectedId);
                        // The label text is what gets stored, and enterData later matches these
                        // same labels to check the button again.
                        getOccupation = radioButton.getText().toString();

                        break;
                    }
                    case R.id.selfEmployed: {
                        selectedId = group.getCheckedRadioButtonId();
                        radioButton = (RadioButton) findViewById(selectedId);
                        getOccupation = radioButton.getText().toString();

                        break;
                    }
                    case R.id.service: {
                        selectedId = group.getCheckedRadioButtonId();
                        radioButton = (RadioButton) findViewById(selectedId);
                        getOccupation = radioButton.getText().toString();

                        break;
                    }
                }
            }
        });

        // Runs after the listeners are attached, so restored text goes through the watchers and
        // restoring an occupation fires the radio group listener.
        enterData();

    }


    // Opens the date pickers and handles the next button
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.input_date:
                // Visit-date picker: it opens on the creation-day values and writes the pick in
                // dateFormatter's day-month-year form.
                datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // Moves the shared calendar, which the birthday and anniversary pickers
                        // also change.
                        c.set(year, month, dayOfMonth);
                        date.setText(dateFormatter.format(c.getTime()));
                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.show();
                break;

            case R.id.input_birthday:
                // Birthday picker: it uses the custom theme and keeps only the day and month in
                // the text.
                datePickerDialog = new DatePickerDialog(this, R.style.CustomDatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        c.set(year, month, dayOfMonth);
                        // This formatter takes the default locale, so the abbreviated month name
                        // follows the device language, for example a day then " - " then a short
                        // month name.
                        birthdayFormat = new SimpleDateFormat("dd - MMM");
                        String strBirthday = birthdayFormat.format(c.getTime());
                        birthday.setText(strBirthday);
                    }
                }, mYear, mMonth, mDay);
                // Hide the year selector, only day and month are needed
                datePickerDialog.getDatePicker().findViewById(getResources().getIdentifier("year", "id", "android")).setVisibility(View.GONE);
                datePickerDialog.show();
                break;

            case R.id.input_anniversary:
                // Anniversary picker: it works the same way as the birthday one and fills the
                // anniversary field.
                datePickerDialog = new DatePickerDialog(this, R.style.CustomDatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        c.set(year, month, dayOfMonth);
                        anniversaryFormat = new SimpleDateFormat("dd - MMM");
                        String strAnniversary = anniversaryFormat.format(c.getTime());
                        anniversary.setText(strAnniversary);

                    }
                }, mYear, mMonth, mDay);
                // The year view is found by its resource name in the android package at runtime,
                // so hiding it depends on the platform picker layout having a view with that name.
                datePickerDialog.getDatePicker().findViewById(getResources().getIdentifier("year", "id", "android")).setVisibility(View.GONE);
                datePickerDialog.show();
                break;

            case R.id.nextButton:
                // A new builder is made on each Next press, so a dialog never keeps a button or
                // listener set by an earlier press.
                builder = new AlertDialog.Builder(this);
                getDate = date.getText().toString();
                getTherapist = therapist.getText().toString();
                getName = name.getText().toString();
                getMobile = mobile.getText().toString();
                getAddress = address.getText().toString();
                getBirthday = birthday.getText().toString();
                getAnniversary = anniversary.getText().toString();
                getEmail = email.getText().toString();
                getTreatmentServices = treatmentServices.getText().toString();
                // Occupation comes from the current radioButton, which was set by the layout, by
                // enterData or by the last radio change.
                getOccupation = radioButton.getText().toString();

                // Saving happens before validation, so partly filled answers persist even when the
                // step is blocked; note the argument order puts birthday and anniversary before
                // address.
                session.storeData(getDate, getTherapist, getName, getMobile, getBirthday, getAnniversary, getAddress, getEmail,
                        getTreatmentServices, getOccupation);

                // Eight text fields must be non-empty to continue; the email and the occupation
                // are not part of this check.
                if (!(date.getText().toString().isEmpty()) && !(therapist.getText().toString().isEmpty()) && !(name.getText().toString().isEmpty())
                        && !(mobile.getText().toString().isEmpty()) && !(address.getText().toString().isEmpty()) && !(birthday.getText().toString().isEmpty())
                        && !(anniversary.getText().toString().isEmpty()) && !(treatmentServices.getText().toString().isEmpty())) {

                    startActivity(new Intent(getApplicationContext(), FormStepTwo.class));
                    // The slide animations replace the default transition into step two.
                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                } else {
                    // The "empty" tag gives a plain OK button that only closes the dialog.
                    showDialog("Empty Fields", "Please fill all the empty fields", "empty");
                }

                break;
        }
    }

    /**
     * A method to enterData for editText and radioButton
     */
    public void enterData() {
        // Date
        if (getDate != null && getDate.trim().length() > 0) {
            // Each restore skips null and whitespace-only values, so the date keeps today's value
            // unless the session holds a real date.
            date.setText(getDate);
        }
        // Therapist
        if (getTherapist != null && getTherapist.trim().length() > 0) {
            therapist.setText(getTherapist);
        }
        // Name
        if (getName != null && getName.trim().length() > 0) {
            name.setText(getName);
        }
        // Mobile
        if (getMobile != null && getMobile.trim().length() > 0) {
            mobile.setText(getMobile);
        }
        // Address
        if (getAddress != null && getAddress.trim().length() > 0) {
            address.setText(getAddress);
        }
        // Birthday
        if (getBirthday != null && getBirthday.trim().length() > 0) {
            birthday.setText(getBirthday);
        }
        // Anniversary
        if (getAnniversary != null && getAnniversary.trim().length() > 0) {
            anniversary.setText(getAnniversary);
        }
        // Treatment Services
        if (getTreatmentServices != null && getTreatmentServices.trim().length() > 0) {
            treatmentServices.setText(getTreatmentServices);
        }
        // Email
        if (getEmail != null && getEmail.trim().length() > 0) {
            email.setText(getEmail);
        }
        // Occupation
        if (getOccupation != null && getOccupation.trim().length() > 0) {
            // The comparisons are exact and case-sensitive against the radio labels; a stored
            // value that matches none leaves the group as the layout set it. setChecked fires the
            // group listener, which copies the label into getOccupation again.
            if (getOccupation.equals("Home Maker")) {
                radioButton = (RadioButton) findViewById(R.id.homeMaker);
                radioButton.setChecked(true);
            }
            if (getOccupation.equals("Self Employed")) {
                radioButton = (RadioButton) findViewById(R.id.selfEmployed);
                radioButton.setChecked(true);
            }
            if (getOccupation.equals("Service")) {
                radioButton = (RadioButton) findViewById(R.id.service);
                radioButton.setChecked(true);
            }
        }
    }

    /**
     * Method for showing error dialogs for empty fields in date, therapist and name fields
     */

    public void checkEmptyFields() {
        // Each empty field calls showDialog on its own, so up to three dialogs can stack, each
        // built from the same shared builder.
        if (date.getText().toString().isEmpty()) {
            showDialog("Date", getString(R.string.date_error), "date");
        }
        if (therapist.getText().toString().isEmpty()) {
            showDialog("Hair/Beauty Therapist", getString(R.string.therapist_empty), "therapist");
        }
        if (name.getText().toString().isEmpty()) {
            showDialog("Name", getString(R.string.name_empty), "name");
        }
    }

    /**
     * The tag picks the OK listener; title and message are set the same way in every branch. With
     * an unrecognised tag, the builder keeps whatever it already had and is still shown.
     */
    public void showDialog(String title, String msg, String tag) {

        if (tag.equals("date")) {
            builder.setTitle(title);
            builder.setMessage(msg);

            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }

        if (tag.equals("therapist")) {
            builder.setTitle(title);
            builder.setMessage(msg);

            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Closing the therapist or name alert also makes that field focusable; it does
                    // not move focus there.
                    therapist.setFocusable(true);

                }
            });
        }

        if (tag.equals("name")) {

            builder.setTitle(title);
            builder.setMessage(msg);

            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    name.setFocusable(true);

                }
            });
        }

        if (tag.equals("empty")) {

            builder.setTitle(title);
            builder.setMessage(msg);

            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();
                }
            });
        }

        // create() builds the dialog from the builder's current state, so settings left from
        // earlier calls on the same builder carry over.
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Formats c at its current time; it is called once in onCreate, before any picker has moved c.
     */
    public void getCurrentDate() {
        strDate = dateFormatter.format(c.getTime());

        display(strDate);
    }

    /**
     * Writes the text straight into the visit-date field, which in turn triggers nothing because
     * that field has no text watcher.
     */
    private void display(String stringToDisplay) {
        date.setText(stringToDisplay);
    }


}
