/*
 * Runs the third step of a multi-step feedback form, which collects free-text thumbs up and thumbs
 * down remarks, a Yes/No recommendation and up to five reference name and mobile pairs. onCreate
 * shows a banner ad and sends a user without a session to LoginActivity. It then reads earlier
 * answers from SessionManager.getUserDetails into the string fields, binds the views and calls
 * restoreData to put those answers back on screen. Either navigation button calls storeData, which
 * copies what is on screen into the same fields and writes them to the session before opening
 * FormStepTwo or FormStepFour. The string fields are the state shared by loading, the radio
 * listener and saving.
 */
package com.zallabex.imageunisexsalon.forms;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.zallabex.imageunisexsalon.LoginActivity;
import com.zallabex.imageunisexsalon.R;
import com.zallabex.imageunisexsalon.drawer.BaseActivity;
import com.zallabex.imageunisexsalon.sessions.SessionManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.HashMap;

/**
 * Activity for the third form step; the listener interface lets onClick handle both navigation
 * buttons.
 */
public class FormStepThird extends BaseActivity implements View.OnClickListener {
    /**
     * Edit texts for the five reference names; only the first three have TextInputLayout wrappers
     * looked up in onCreate.
     */
    private AppCompatEditText name1;
    private AppCompatEditText name2;
    private AppCompatEditText name3;
    private AppCompatEditText name4;
    private AppCompatEditText name5;
    /**
     * Edit texts for the five reference mobiles, paired by number with name1 to name5 in
     * restoreData and storeData.
     */
    private AppCompatEditText mobile1;
    private AppCompatEditText mobile2;
    private AppCompatEditText mobile3;
    private AppCompatEditText mobile4;
    private AppCompatEditText mobile5;

    private Button previousBtn;
    private Button nextBtn;
    private RadioGroup radioGroup;
    /**
     * The recommendation option currently checked; storeData saves its label as the recommendation
     * value.
     */
    private RadioButton radioButton;
    /**
     * Id of the checked radio button, or -1 when none is checked.
     */
    private int selectedId;
    private Intent intent;
    private SessionManager session;
    /**
     * Each get* string holds one answer: set from the session map in onCreate, changed by the
     * radio listener and overwritten by storeData.
     */
    private String getThumbsUp;
    private String getThumbsDown;
    private String getRecommendation;
    private String getReferenceNameFirst;
    private String getReferenceNameSecond;
    private String getReferenceNameThird;
    private String getReferenceNameFourth;
    private String getReferenceNameFifth;

    private String getReferenceMobileFirst;
    private String getReferenceMobileSecond;
    private String getReferenceMobileThird;
    private String getReferenceMobileFourth;
    private String getReferenceMobileFifth;
    /**
     * Wrappers around the thumbs up and thumbs down fields, looked up by id in onCreate.
     */
    private TextInputLayout thumbsUpLayout;
    private TextInputLayout thumbsDownLayout;
    private AppCompatEditText thumbsUp;
    private AppCompatEditText thumbsDown;
    private TextInputLayout nameLayout1;
    private TextInputLayout nameLayout2;
    private TextInputLayout nameLayout3;
    private TextInputLayout mobileLayout1;
    private TextInputLayout mobileLayout2;
    private TextInputLayout mobileLayout3;
    private RelativeLayout relativeLayout;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_step_third);

        //this is for app ad mob unit id
        MobileAds.initialize(this, "ca-app-pub-0000000000000000/0000000000");
        // The banner view must be present in activity_form_step_third or loadAd fails on a null
        // reference.
        mAdView = (AdView) findViewById(R.id.adView);
        //it is for showing adds
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        // The session object is used for the login check, for reading saved answers here and for
        // writing them in storeData.
        session = new SessionManager(this);

        // A user who is not logged in is sent to LoginActivity and this activity is finished.
        if (!session.isUserLoggedIn()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }


        // A key with nothing saved gives null, which restoreData treats as "leave the field
        // empty".
        HashMap<String, String> getUserDetails = session.getUserDetails();

        getThumbsUp = getUserDetails.get("thumbs_up");
        getThumbsDown = getUserDetails.get("thumbs_down");
        getRecommendation = getUserDetails.get("recommendation");
        getReferenceNameFirst = getUserDetails.get("reference_name_first");
        getReferenceNameSecond = getUserDetails.get("reference_name_second");
        getReferenceNameThird = getUserDetails.get("reference_name_third");
        getReferenceNameFourth = getUserDetails.get("reference_name_fourth");
        getReferenceNameFifth = getUserDetails.get("reference_mobile_name");
        getReferenceMobileFirst = getUserDetails.get("reference_mobile_first");
        getReferenceMobileSecond = getUserDetails.get("reference_mobile_second");
        getReferenceMobileThird = getUserDetails.get("reference_mobile_third");
        getReferenceMobileFourth = getUserDetails.get("reference_mobile_fourth");
        getReferenceMobileFifth = getUserDetails.get("reference_mobile_fifth");


        relativeLayout = (RelativeLayout) findViewById(R.id.activity_step_three);
        // Setting any click listener, even null, makes the root layout clickable, so taps on empty
        // space land on it and do nothing.
        relativeLayout.setOnClickListener(null);

        thumbsUpLayout = (TextInputLayout) findViewById(R.id.input_layout_thumbs_up);
        thumbsUp = (AppCompatEditText) findViewById(R.id.input_thumbs_up);

        thumbsDownLayout = (TextInputLayout) findViewById(R.id.input_layout_thumbs_down);
        thumbsDown = (AppCompatEditText) findViewById(R.id.input_thumbs_down);

        nameLayout1 = (TextInputLayout) findViewById(R.id.input_layout_name_1);
        name1 = (AppCompatEditText) findViewById(R.id.input_name_1);

        nameLayout2 = (TextInputLayout) findViewById(R.id.input_layout_name_2);
        name2 = (AppCompatEditText) findViewById(R.id.input_name_2);

        nameLayout3 = (TextInputLayout) findViewById(R.id.input_layout_name_3);
        name3 = (AppCompatEditText) findViewById(R.id.input_name_3);

        name4 = (AppCompatEditText) findViewById(R.id.input_name_4);

        name5 = (AppCompatEditText) findViewById(R.id.input_name_5);


        mobileLayout1 = (TextInputLayout) findViewById(R.id.input_layout_mobile_1);
        mobile1 = (AppCompatEditText) findViewById(R.id.input_mobile_1);

        mobileLayout2 = (TextInputLayout) findViewById(R.id.input_layout_mobile_2);
        mobile2 = (AppCompatEditText) findViewById(R.id.input_mobile_2);

        mobileLayout3 = (TextInputLayout) findViewById(R.id.input_layout_mobile_3);
        mobile3 = (AppCompatEditText) findViewById(R.id.input_mobile_3);

        mobile4 = (AppCompatEditText) findViewById(R.id.input_mobile_4);

        mobile5 = (AppCompatEditText) findViewById(R.id.input_mobile_5);

        radioGroup = (RadioGroup) findViewById(R.id.recommendation);
        // getCheckedRadioButtonId returns -1 when no button is checked, and then radioButton stays
        // null until the user picks an option or restoreData checks one. storeData reads its
        // text, so the layout checks Yes to start with.
        selectedId = radioGroup.getCheckedRadioButtonId();
        radioButton = (RadioButton) findViewById(selectedId);

        // Both cases do the same work: they record the checked button and copy its label into
        // getRecommendation, so the saved value is the label text.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.yes:
                        selectedId = group.getCheckedRadioButtonId();
                        radioButton = (RadioButton) findViewById(selectedId);
                        getRecommendation = radioButton.getText().toString();
                        break;
                    case R.id.no:
                        selectedId = group.getCheckedRadioButtonId();
                        radioButton = (RadioButton) findViewById(selectedId);
                        getRecommendation = radioButton.getText().toString();
                        break;
                }
            }
        });
        // The previous and next buttons both route to onClick below.
        previousBtn = (Button) findViewById(R.id.prevButton);
        nextBtn = (Button) findViewById(R.id.nextButton);
        previousBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);

        // Runs last because it needs the bound views and the radio listener; checking a button
        // there fires the listener, which resets radioButton and getRecommendation.
        restoreData();
    }

    @Override
    public void onClick(View v) {
        // Both buttons save before leaving, so coming back to this step restores what was typed.
        switch (v.getId()) {
            case R.id.prevButton:
                storeData();
                // This activity is not finished, so it stays on the back stack under the one
                // started.
                intent = new Intent(getApplicationContext(), FormStepTwo.class);
                startActivity(intent);
                //this animation creates sliding right to left
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;
            case R.id.nextButton:
                storeData();
                intent = new Intent(getApplicationContext(), FormStepFour.class);
                startActivity(intent);
                //this animation creates sliding left to right
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                break;
            default:
                break;
        }
    }

    /**
     * Puts saved answers back into the views. A value is applied only when it is non-null and not
     * blank, so "   " leaves the widget at its layout default.
     */
    private void restoreData() {

        if (getThumbsUp != null && getThumbsUp.trim().length() > 0)
            thumbsUp.setText(getThumbsUp);

        if (getThumbsDown != null && getThumbsDown.trim().length() > 0)
            thumbsDown.setText(getThumbsDown);

        if (getRecommendation != null && getRecommendation.trim().length() > 0) {
            // The match is exact and case-sensitive, so the radio labels must read "Yes" and "No";
            // any other saved value leaves the layout's default check.
            if (getRecommendation.equals("Yes")) {
                radioButton = (RadioButton) findViewById(R.id.yes);
                // setChecked fires the OnCheckedChangeListener, which updates selectedId and
                // getRecommendation from this button.
                radioButton.setChecked(true);
            }
            if (getRecommendation.equals("No")) {
                radioButton = (RadioButton) findViewById(R.id.no);
                radioButton.setChecked(true);
            }
        }
        // Names and mobiles are restored pair by pair, first through fifth.
        if (getReferenceNameFirst != null && getReferenceNameFirst.trim().length() > 0)
            name1.setText(getReferenceNameFirst);
        if (getReferenceMobileFirst != null && getReferenceMobileFirst.trim().length() > 0)
            mobile1.setText(getReferenceMobileFirst);
        if (getReferenceNameSecond != null && getReferenceNameSecond.trim().length() > 0)
            name2.setText(getReferenceNameSecond);
        if (getReferenceMobileSecond != null && getReferenceMobileSecond.trim().length() > 0)
            mobile2.setText(getReferenceMobileSecond);
        if (getReferenceNameThird != null && getReferenceNameThird.trim().length() > 0)
            name3.setText(getReferenceNameThird);
        if (getReferenceMobileThird != null && getReferenceMobileThird.trim().length() > 0)
            mobile3.setText(getReferenceMobileThird);
        if (getReferenceNameFourth != null && getReferenceNameFourth.trim().length() > 0)
            name4.setText(getReferenceNameFourth);
        if (getReferenceMobileFourth != null && getReferenceMobileFourth.trim().length() > 0)
            mobile4.setText(getReferenceMobileFourth);
        if (getReferenceNameFifth != null && getReferenceNameFifth.trim().length() > 0)
            name5.setText(getReferenceNameFifth);
        if (getReferenceMobileFifth != null && getReferenceMobileFifth.trim().length() > 0)
            mobile5.setText(getReferenceMobileFifth);
    }

    /**
     * Reads every widget without conditions, so a field the user cleared is saved as an empty
     * string and replaces the earlier value.
     */
    public void storeData() {

        getThumbsUp = thumbsUp.getText().toString();
        getThumbsDown = thumbsDown.getText().toString();
        getRecommendation = radioButton.getText().toString();
        getReferenceNameFirst = name1.getText().toString();
        getReferenceMobileFirst = mobile1.getText().toString();
        getReferenceNameSecond = name2.getText().toString();
        getReferenceMobileSecond = mobile2.getText().toString();
        getReferenceNameThird = name3.getText().toString();
        getReferenceMobileThird = mobile3.getText().toString();
        getReferenceNameFourth = name4.getText().toString();
        getReferenceMobileFourth = mobile4.getText().toString();
        getReferenceNameFifth = name5.getText().toString();
        getReferenceMobileFifth = mobile5.getText().toString();
        // Two session writes: the thumbs texts, then the recommendation followed by name and
        // mobile pairs from first to fifth; keep this argument order in step with the session
        // method's parameters.
        session.storeThumbs(getThumbsUp, getThumbsDown);
        session.storeRecommendations(getRecommendation, getReferenceNameFirst, getReferenceMobileFirst,
                getReferenceNameSecond, getReferenceMobileSecond, getReferenceNameThird,
                getReferenceMobileThird, getReferenceNameFourth, getReferenceMobileFourth,
                getReferenceNameFifth, getReferenceMobileFifth);
    }

}
