/*
 * Runs the second step of the feedback form, with six smiley rating widgets for personnel
 * presentation, greetings, cleanliness, help, ambience and expectations. onCreate shows a banner
 * ad, sends a user without a session to LoginActivity and reads the ratings saved earlier as
 * strings from the session. It then gives each widget a listener that stores the chosen level as a
 * decimal string, and calls enterData to select the smileys from those strings. Previous saves the
 * ratings and opens FormStepOne. Next saves them and opens FormStepThird only when all six are
 * set, and otherwise shows a dialog.
 */
package com.zallabex.imageunisexsalon.forms;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zallabex.imageunisexsalon.LoginActivity;
import com.zallabex.imageunisexsalon.R;
import com.zallabex.imageunisexsalon.drawer.BaseActivity;
import com.zallabex.imageunisexsalon.sessions.SessionManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.hsalf.smilerating.SmileRating;

import java.util.HashMap;

/**
 * Activity for the rating step; onClick handles the previous and next buttons.
 */
public class FormStepTwo extends BaseActivity implements View.OnClickListener {
    private SmileRating personnel_presentation_rating;
    private SmileRating greetings_rating;
    private SmileRating cleanliness_rating;
    private SmileRating help_rating;
    private SmileRating ambience_rating;
    private SmileRating expectations_rating;
    private Button previousBtn;
    private Button nextBtn;
    private SessionManager session;
    /**
     * Rating levels as decimal strings such as "4", or null until picked or loaded from the
     * session.
     */
    private String personnel_presentation_value;
    private String greetings_value;
    private String cleanliness_value;
    private String help_value;
    private String ambience_value;
    private String expectations_value;
    private RelativeLayout relativeLayout;
    /**
     * Scratch value in enterData: a saved level minus one, passed to setSelectedSmile.
     */
    private int selectedValue;
    /**
     * Created on the first showDialog call and reused on later ones.
     */
    private AlertDialog.Builder builder;
    private AlertDialog alertDialog;
    private AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_step_two);

        //this is for app ad mob unit id
        MobileAds.initialize(this, "ca-app-pub-0000000000000000/0000000000");

        mAdView = (AdView) findViewById(R.id.adView);
        //it is for showing adds
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        session = new SessionManager(this);

        // A user who is not logged in is sent to LoginActivity and this activity is finished.
        if (!session.isUserLoggedIn()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }

        relativeLayout = (RelativeLayout) findViewById(R.id.activity_step_two);
        // Setting any click listener, even null, makes the root layout clickable, so taps on empty
        // space land on it and do nothing.
        relativeLayout.setOnClickListener(null);

        // Missing keys give null, which enterData skips and the Next check treats as not rated.
        HashMap<String, String> getRating = session.getUserDetails();

        personnel_presentation_value = getRating.get("rating_personnel_presentation");

        greetings_value = getRating.get("rating_greetings");

        cleanliness_value = getRating.get("rating_cleanliness");

        ambience_value = getRating.get("rating_ambience");

        help_value = getRating.get("rating_help");

        expectations_value = getRating.get("rating_expectations");

        previousBtn = (Button) findViewById(R.id.prevButton);
        nextBtn = (Button) findViewById(R.id.nextButton);

        personnel_presentation_rating = (SmileRating) findViewById(R.id.personnel_presentation);
        greetings_rating = (SmileRating) findViewById(R.id.greetings);
        cleanliness_rating = (SmileRating) findViewById(R.id.cleanlines);
        help_rating = (SmileRating) findViewById(R.id.help);
        ambience_rating = (SmileRating) findViewById(R.id.ambience);
        expectations_rating = (SmileRating) findViewById(R.id.expectations);

        // Only the personnel presentation widget gets a smiley listener; it toasts the smiley's
        // name, while every widget toasts the numeric level.
        personnel_presentation_rating.setOnSmileySelectionListener(new SmileRating.OnSmileySelectionListener() {
            @Override
            public void onSmileySelected(int smiley, boolean reselected) {
                switch (smiley) {
                    case SmileRating.BAD:
                        Toast toast = Toast.makeText(getApplicationContext(), "Bad", Toast.LENGTH_SHORT);
                        toast.show();
                        break;
                    case SmileRating.TERRIBLE:
                        Toast toastTerrible = Toast.makeText(getApplicationContext(), "Terrible", Toast.LENGTH_SHORT);
                        toastTerrible.show();
                        break;
                    case SmileRating.OKAY:
                        Toast toastOkay = Toast.makeText(getApplicationContext(), "Okay", Toast.LENGTH_SHORT);
                        toastOkay.show();
                        break;
                    case SmileRating.GOOD:
                        Toast toastGood = Toast.makeText(getApplicationContext(), "Good", Toast.LENGTH_SHORT);
                        toastGood.show();
                        break;
                    case SmileRating.GREAT:
                        Toast toastGreat = Toast.makeText(getApplicationContext(), "Great", Toast.LENGTH_SHORT);
                        toastGreat.show();
                        break;
                    default:
                        break;

                }
            }
        });
        personnel_presentation_rating.setOnRatingSelectedListener(new SmileRating.OnRatingSelectedListener() {
            @Override
            public void onRatingSelected(int level, boolean reselected) {
                Toast toast = Toast.makeText(getApplicationContext(), "Selected rating " + level, Toast.LENGTH_SHORT);
                toast.show();
                // The level is stored as text, for example 4 becomes "4"; enterData turns it back
                // with parseInt and subtracts one to pick the smiley.
                personnel_presentation_value = String.valueOf(level);
            }
        });

        greetings_rating.setOnRatingSelectedListener(new SmileRating.OnRatingSelectedListener() {
            @Override
            public void onRatingSelected(int level, boolean reselected) {
                Toast toast = Toast.makeText(getApplicationContext(), "Selected rating " + level, Toast.LENGTH_SHORT);
                toast.show();
                greetings_value = String.valueOf(level);
            }
        });

        cleanliness_rating.setOnRatingSelectedListener(new SmileRating.OnRatingSelectedListener() {
            @Override
            public void onRatingSelected(int level, boolean reselected) {
                Toast toast = Toast.makeText(getApplicationContext(), "Selected rating " + level, Toast.LENGTH_SHORT);
                toast.show();
                cleanliness_value = String.valueOf(level);
            }
        });

        help_rating.setOnRatingSelectedListener(new SmileRating.OnRatingSelectedListener() {
            @Override
            public void onRatingSelected(int level, boolean reselected) {
                Toast toast = Toast.makeText(getApplicationContext(), "Selected rating " + level, Toast.LENGTH_SHORT);
                toast.show();
                help_value = String.valueOf(level);
            }
        });

        ambience_rating.setOnRatingSelectedListener(new SmileRating.OnRatingSelectedListener() {
            @Override
            public void onRatingSelected(int level, boolean reselected) {
                Toast toast = Toast.makeText(getApplicationContext(), "Selected rating " + level, Toast.LENGTH_SHORT);
                toast.show();
                ambience_value = String.valueOf(level);
            }
        });

        expectations_rating.setOnRatingSelectedListener(new SmileRating.OnRatingSelectedListener() {
            @Override
            public void onRatingSelected(int level, boolean reselected) {
                Toast toast = Toast.makeText(getApplicationContext(), "Selected rating " + level, Toast.LENGTH_SHORT);
                toast.show();
                expectations_value = String.valueOf(level);
            }
        });

        previousBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        // Called after the widget lookups, since it selects smileys on them.
        enterData();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.prevButton:
                // Saves even an incomplete set, passing null for unrated items; note that
                // ambience_value comes before help_value, and this order must match the session
                // method's parameters.
                session.storeRatings(personnel_presentation_value, greetings_value,
                        cleanliness_value, ambience_value, help_value, expectations_value);

                Intent previous = new Intent(getApplicationContext(), FormStepOne.class);
                startActivity(previous);
                //this animation creates sliding right to left
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;
            case R.id.nextButton:
                // The save happens before the completeness check, so partial ratings persist even
                // when the dialog blocks moving on.
                session.storeRatings(personnel_presentation_value, greetings_value,
                        cleanliness_value, ambience_value, help_value, expectations_value);

                // A rating never selected is null. FormStepThird opens only when all six are
                // non-empty.
                if (!TextUtils.isEmpty(personnel_presentation_value) && !TextUtils.isEmpty(greetings_value) &&
                        !TextUtils.isEmpty(cleanliness_value) && !TextUtils.isEmpty(ambience_value) &&
                        !TextUtils.isEmpty(help_value) && !TextUtils.isEmpty(expectations_value)) {
                    Intent next = new Intent(getApplicationContext(), FormStepThird.class);
                    startActivity(next);
                    //this animation creates sliding left to right
                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                } else {
                    // The "empty" condition is the one showDialog uses to set a title, a message
                    // and an OK button.
                    showDialog("Empty Fields", "Please rate all the ratings", "empty");
                }

                break;
        }
    }

    /**
     * Selects each widget's smiley from its saved level, skipping null or blank values. For
     * example, "5" gives parseInt 5, then index 4. A saved value that is not an integer makes
     * parseInt throw NumberFormatException.
     */
    public void enterData() {
        if (personnel_presentation_value != null && personnel_presentation_value.trim().length() > 0) {
            selectedValue = (Integer.parseInt(personnel_presentation_value) - 1);
            personnel_presentation_rating.setSelectedSmile(selectedValue);
        }
        if (expectations_value != null && expectations_value.trim().length() > 0) {
            selectedValue = Integer.parseInt(expectations_value) - 1;
            expectations_rating.setSelectedSmile(selectedValue);
        }
        if (greetings_value != null && greetings_value.trim().length() > 0) {
            selectedValue = Integer.parseInt(greetings_value) - 1;
            greetings_rating.setSelectedSmile(selectedValue);
        }
        if (cleanliness_value != null && cleanliness_value.trim().length() > 0) {
            selectedValue = Integer.parseInt(cleanliness_value) - 1;
            cleanliness_rating.setSelectedSmile(selectedValue);
        }
        if (ambience_value != null && ambience_value.trim().length() > 0) {
            selectedValue = Integer.parseInt(ambience_value) - 1;
            ambience_rating.setSelectedSmile(selectedValue);
        }
        if (help_value != null && help_value.trim().length() > 0) {
            selectedValue = Integer.parseInt(help_value) - 1;
            help_rating.setSelectedSmile(selectedValue);
        }

    }

    //Shows an alert dialog with the given title and message
    public void showDialog(String title, String message, String condition) {
        // The builder is shared across calls, so settings made by an earlier call carry over.
        if (builder == null) {
            builder = new AlertDialog.Builder(this);
        }
        // Only "empty" sets a title, message and button; any other condition shows whatever the
        // builder already holds.
        if (condition.equals("empty")) {
            builder.setTitle(title);
            builder.setMessage(message);
            // The OK button only dismisses the dialog and does not change any rating.
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        // Each call creates and shows a new dialog; alertDialog keeps only the most recent one.
        alertDialog = builder.create();
        alertDialog.show();
    }
}
