/*
 * Keeps the login flag, the user's name and id, and the values typed into two groups of form
 * screens in one private SharedPreferences file, and moves the user to another screen after
 * clearing part of that file. All store methods write through the single editor made in the
 * constructor and finish with a synchronous commit. getUserDetails reads the stored strings back
 * into one map. Each clear method removes one group of keys and commits before starting the next
 * activity, so the removal is on disk before that screen reads anything. isUserLoggedIn and
 * checkLogin read the login flag, and logoutUser wipes it together with all other data.
 */
package com.zallabex.imageunisexsalon.sessions;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zallabex.imageunisexsalon.LoginActivity;
import com.zallabex.imageunisexsalon.forms.FormStepOne;
import com.zallabex.imageunisexsalon.venue.VenueMainActivity;

import java.util.HashMap;

/**
 * Each instance wraps the same named preferences file, so two SessionManager objects made from
 * different contexts in one process see the same values once a commit has returned.
 */
public class SessionManager {

    //Shared Preferences Reference
    private SharedPreferences pref;

    //Editor Refernce for Shared Preferences
    private SharedPreferences.Editor editor;


    //Context
    private Context _context;

    //Shared preference mode
    private int PRIVATE_MODE = Context.MODE_PRIVATE;

    //Shared preference file name
    private static final String PREFER_NAME = "ImageJammuSaloon";

    //All shared preferences variables declared here

    private static final String IS_USER_LOGIN = "IsUserLoggedIn";
    /**
     * The public key constants are also the keys of the map returned by getUserDetails, so callers
     * look values up by these same names. The string values are the key names stored on disk and
     * must stay the same across releases, or data saved earlier can no longer be found.
     */
    public static final String KEY_USERID = "userid";
    public static final String KEY_UNAME = "uname";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_PWD = "password";
    public static final String KEY_STATE = "state";


    /**
     * This first group of keys is written by storeData, storeRatings, storeThumbs and
     * storeRecommendations, and is removed together by clearData.
     */
    public static final String KEY_DATE = "date";
    public static final String KEY_CLIENT_MOBILE = "client_mobile";
    public static final String KEY_CLIENT_NAME = "client_name";
    public static final String KEY_CLIENT_BIRTHDAY = "client_birthday";
    public static final String KEY_CLIENT_ADDRESS = "client_address";
    public static final String KEY_CLIENT_ANNIVERSARY = "client_anniversary";
    public static final String KEY_CLIENT_EMAIL = "client_email";
    public static final String KEY_CLIENT_OCCUPATION = "client_occupation";
    public static final String KEY_CLIENT_TSEXPERIENCE = "client_ts_experience";
    public static final String KEY_RATING_PERSONNEL_PRESENTATION = "rating_personnel_presentation";
    public static final String KEY_RATING_GREETINGS = "rating_greetings";
    public static final String KEY_RATING_CLEANLINESS = "rating_cleanliness";
    public static final String KEY_RATING_AMBIENCE = "rating_ambience";
    public static final String KEY_RATING_HELP = "rating_help";
    public static final String KEY_RATING_EXPECTATIONS = "rating_expectations";
    public static final String KEY_RECOMMENDATION = "recommendation";
    public static final String KEY_REFERENCE_NAME_FIRST = "reference_name_first";
    public static final String KEY_REFERENCE_MOBILE_FIRST = "reference_mobile_first";
    public static final String KEY_REFERENCE_NAME_SECOND = "reference_name_second";
    public static final String KEY_REFERENCE_MOBILE_SECOND = "reference_mobile_second";
    public static final String KEY_REFERENCE_NAME_THIRD = "reference_name_third";
    public static final String KEY_REFERENCE_MOBILE_THIRD = "reference_mobile_third";
    public static final String KEY_REFERENCE_NAME_FOURTH = "reference_name_fourth";
    public static final String KEY_REFERENCE_MOBILE_FOURTH = "reference_mobile_fourth";

    /**
     * These two date, time and detail triples are written by storeVenues and removed by clearData,
     * not by clearVenueData, even though their names start with venue.
     */
    public static final String KEY_VENUE_DATE_FIRST = "venue_date_first";
    public static final String KEY_VENUE_TIME_FIRST = "venue_time_first";
    public static final String KEY_VENUE_DETAIL_FIRST = "venue_detail_first";
    public static final String KEY_VENUE_DATE_SECOND = "venue_date_second";
    public static final String KEY_VENUE_TIME_SECOND = "venue_time_second";
    public static final String KEY_VENUE_DETAIL_SECOND = "venue_detail_second";


    public static final String KEY_THUMBS_UP = "thumbs_up";
    public static final String KEY_THUMBS_DOWN = "thumbs_down";
    public static final String KEY_REFERENCE_MOBILE_FIFTH = "reference_mobile_fifth";
    /**
     * The stored string here is "reference_mobile_name", not "reference_name_fifth" as the other
     * reference names would suggest. Entries already saved sit under this exact string, so
     * changing the value would leave them unread.
     */
    public static final String KEY_REFERENCE_NAME_FIFTH = "reference_mobile_name";
    public static final String KEY_THERAPIST = "therapist";


    /**
     * This venue group is written by storeVenueId and storeVenueData and removed by
     * clearVenueData.
     */
    public static final String KEY_VENUE_ID = "venue_id";
    public static final String KEY_OCCASSION = "occassion";
    public static final String KEY_VENUE_DATE = "venue_date";
    public static final String KEY_VENUE_TIME = "venue_time";
    public static final String KEY_VENUE = "venue";
    public static final String KEY_REF_NAME = "ref_name";
    public static final String KEY_REF_MOBILE = "ref_mobile";
    public static final String KEY_ATTENDING_STAFF = "attending_staff";
    /**
     * There are 25 numbered participant slots. storeParticipants, getUserDetails and
     * clearVenueData each cover exactly slots 1 to 25, so adding a 26th slot means changing all
     * three methods as well as adding the constant.
     */
    public static final String KEY_PARTICIPANT_NAME_1 = "participant_name_1";
    public static final String KEY_PARTICIPANT_NAME_2 = "participant_name_2";
    public static final String KEY_PARTICIPANT_NAME_3 = "participant_name_3";
    public static final String KEY_PARTICIPANT_NAME_4 = "participant_name_4";
    public static final String KEY_PARTICIPANT_NAME_5 = "participant_name_5";
    public static final String KEY_PARTICIPANT_NAME_6 = "participant_name_6";
    public static final String KEY_PARTICIPANT_NAME_7 = "participant_name_7";
    public static final String KEY_PARTICIPANT_NAME_8 = "participant_name_8";
    public static final String KEY_PARTICIPANT_NAME_9 = "participant_name_9";
    public static final String KEY_PARTICIPANT_NAME_10 = "participant_name_10";
    public static final String KEY_PARTICIPANT_NAME_11 = "participant_name_11";
    public static final String KEY_PARTICIPANT_NAME_12 = "participant_name_12";
    public static final String KEY_PARTICIPANT_NAME_13 = "participant_name_13";
    public static final String KEY_PARTICIPANT_NAME_14 = "participant_name_14";
    public static final String KEY_PARTICIPANT_NAME_15 = "participant_name_15";
    public static final String KEY_PARTICIPANT_NAME_16 = "participant_name_16";
    public static final String KEY_PARTICIPANT_NAME_17 = "participant_name_17";
    public static final String KEY_PARTICIPANT_NAME_18 = "participant_name_18";
    public static final String KEY_PARTICIPANT_NAME_19 = "participant_name_19";
    public static final String KEY_PARTICIPANT_NAME_20 = "participant_name_20";
    public static final String KEY_PARTICIPANT_NAME_21 = "participant_name_21";
    public static final String KEY_PARTICIPANT_NAME_22 = "participant_name_22";
    public static final String KEY_PARTICIPANT_NAME_23 = "participant_name_23";
    public static final String KEY_PARTICIPANT_NAME_24 = "participant_name_24";
    public static final String KEY_PARTICIPANT_NAME_25 = "participant_name_25";

    /**
     * Mobile slot n is written from argument mobn in the same storeParticipants call that writes
     * name slot n from namen. For example, participant_name_3 and participant_mobile_3 both come
     * from the third name and the third mobile argument.
     */
    public static final String KEY_PARTICIPANT_MOBILE_1 = "participant_mobile_1";
    public static final String KEY_PARTICIPANT_MOBILE_2 = "participant_mobile_2";
    public static final String KEY_PARTICIPANT_MOBILE_3 = "participant_mobile_3";
    public static final String KEY_PARTICIPANT_MOBILE_4 = "participant_mobile_4";
    public static final String KEY_PARTICIPANT_MOBILE_5 = "participant_mobile_5";
    public static final String KEY_PARTICIPANT_MOBILE_6 = "participant_mobile_6";
    public static final String KEY_PARTICIPANT_MOBILE_7 = "participant_mobile_7";
    public static final String KEY_PARTICIPANT_MOBILE_8 = "participant_mobile_8";
    public static final String KEY_PARTICIPANT_MOBILE_9 = "participant_mobile_9";
    public static final String KEY_PARTICIPANT_MOBILE_10 = "participant_mobile_10";
    public static final String KEY_PARTICIPANT_MOBILE_11 = "participant_mobile_11";
    public static final String KEY_PARTICIPANT_MOBILE_12 = "participant_mobile_12";
    public static final String KEY_PARTICIPANT_MOBILE_13 = "participant_mobile_13";
    public static final String KEY_PARTICIPANT_MOBILE_14 = "participant_mobile_14";
    public static final String KEY_PARTICIPANT_MOBILE_15 = "participant_mobile_15";
    public static final String KEY_PARTICIPANT_MOBILE_16 = "participant_mobile_16";
    public static final String KEY_PARTICIPANT_MOBILE_17 = "participant_mobile_17";
    public static final String KEY_PARTICIPANT_MOBILE_18 = "participant_mobile_18";
    public static final String KEY_PARTICIPANT_MOBILE_19 = "participant_mobile_19";
    public static final String KEY_PARTICIPANT_MOBILE_20 = "participant_mobile_20";
    public static final String KEY_PARTICIPANT_MOBILE_21 = "participant_mobile_21";
    public static final String KEY_PARTICIPANT_MOBILE_22 = "participant_mobile_22";
    public static final String KEY_PARTICIPANT_MOBILE_23 = "participant_mobile_23";
    public static final String KEY_PARTICIPANT_MOBILE_24 = "participant_mobile_24";
    public static final String KEY_PARTICIPANT_MOBILE_25 = "participant_mobile_25";


    /**
     * The context is kept so that checkLogin, the clear methods and logoutUser can start
     * activities. The preference handle and the editor are created once here and reused by every
     * method.
     */
    public SessionManager(Context context){
        this._context=context;
        // PREFER_NAME is the on-disk file name, so changing it makes every value saved by existing
        // installs unreachable.
        pref = _context.getSharedPreferences(PREFER_NAME,PRIVATE_MODE);
        // All methods share this one editor. A put stays pending until the next commit on it, so a
        // put made without a commit would be written by whichever method commits next.
        editor = pref.edit();
    }


    /**
     * Saves the flag, the name and the id in one commit, so isUserLoggedIn and getUserDetails see
     * all three together. For example, after ("u1", "7"), getUserDetails().get(KEY_USERID) returns
     * "7" and isUserLoggedIn returns true. No email or password is stored by this method.
     */
    public void createUserLoginSession(String uname, String uid){

        //Storing login value as TRUE
        editor.putBoolean(IS_USER_LOGIN,true);

        //Storing Name in preferences
        editor.putString(KEY_UNAME,uname);


        //Storing Id in preferences
        editor.putString(KEY_USERID,uid);

        //Commiting data to preferences
        editor.commit();
    }



    /**
     * Returns true exactly when no login flag is set and the login screen has just been started;
     * false means the user is logged in and nothing was launched. For example, on a fresh install
     * getBoolean falls back to false, so this method opens LoginActivity and returns true.
     */
    public boolean checkLogin(){
        //Check Login State
        if(!this.isUserLoggedIn()){
            Intent i = new Intent(_context,LoginActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required when _context is not an Activity.
            // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing LoginActivity in
            // its task instead of stacking a second copy.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            _context.startActivity(i);
            return true;
        }
        return false;
    }

    /**
     * KEY_STATE is left in place by clearData and clearVenueData. Only the two clearSwitch methods
     * and logoutUser remove it.
     */
    public void storeState(String state){
        editor.putString(KEY_STATE, state);
        editor.commit();
    }

    /**
     * All ten parameters are Strings, so the compiler cannot catch two arguments passed in the
     * wrong order. Callers must follow the parameter order (date, therapist, name, mobile,
     * birthday, ...), not the order of the puts below. Passing null for a value removes that key,
     * and getUserDetails then returns null for it.
     */
    public void storeData(String date, String therapist, String name, String mobile, String birthday, String anniversary, String address, String email, String TSexperience, String occupation){
        editor.putString(KEY_DATE, date);
        editor.putString(KEY_THERAPIST, therapist);
        editor.putString(KEY_CLIENT_NAME, name);
        editor.putString(KEY_CLIENT_ADDRESS, address);
        editor.putString(KEY_CLIENT_MOBILE, mobile);
        editor.putString(KEY_CLIENT_BIRTHDAY, birthday);
        editor.putString(KEY_CLIENT_ANNIVERSARY, anniversary);
        editor.putString(KEY_CLIENT_EMAIL, email);
        editor.putString(KEY_CLIENT_OCCUPATION, occupation);
        editor.putString(KEY_CLIENT_TSEXPERIENCE, TSexperience);
        editor.commit();
    }

    /**
     * The ratings are stored as the strings given, with no range or number check. Any parsing or
     * validation of rating values has to happen in the caller.
     */
    public void storeRatings(String personnelPresentation, String greetings, String cleanliness, String ambience, String help, String expectation){
        editor.putString(KEY_RATING_PERSONNEL_PRESENTATION, personnelPresentation);
        editor.putString(KEY_RATING_GREETINGS, greetings);
        editor.putString(KEY_RATING_CLEANLINESS,cleanliness);
        editor.putString(KEY_RATING_AMBIENCE,ambience);
        editor.putString(KEY_RATING_HELP,help);
        editor.putString(KEY_RATING_EXPECTATIONS,expectation);
        editor.commit();
    }

    /**
     * Both values go out in a single commit, so they are written together.
     */
    public void storeThumbs(String thumbsUp, String thumbsDown){
        editor.putString(KEY_THUMBS_UP,thumbsUp);
        editor.putString(KEY_THUMBS_DOWN,thumbsDown);
        editor.commit();
    }

    /**
     * The parameters alternate name then mobile for each reference, while the puts group all names
     * first and then all mobiles. Order within one commit does not matter, but the argument
     * positions do.
     */
    public void storeRecommendations(String recommendation, String refNameFirst, String refMobileFirst, String refNameSecond, String refMobileSecond, String refNameThird, String refMobileThird, String refNameFourth, String refMobileFourth, String refNameFifth, String refMobileFifth){
        editor.putString(KEY_RECOMMENDATION,recommendation);
        editor.putString(KEY_REFERENCE_NAME_FIRST,refNameFirst);
        editor.putString(KEY_REFERENCE_NAME_SECOND,refNameSecond);
        editor.putString(KEY_REFERENCE_NAME_THIRD,refNameThird);
        editor.putString(KEY_REFERENCE_NAME_FOURTH,refNameFourth);
        editor.putString(KEY_REFERENCE_NAME_FIFTH,refNameFifth);
        editor.putString(KEY_REFERENCE_MOBILE_FIRST,refMobileFirst);
        editor.putString(KEY_REFERENCE_MOBILE_SECOND,refMobileSecond);
        editor.putString(KEY_REFERENCE_MOBILE_THIRD,refMobileThird);
        editor.putString(KEY_REFERENCE_MOBILE_FOURTH,refMobileFourth);
        editor.putString(KEY_REFERENCE_MOBILE_FIFTH,refMobileFifth);
        editor.commit();
    }

    /**
     * Writes the first and second date, time and detail triples in one commit. These keys belong
     * to the group removed by clearData.
     */
    public void storeVenues(String venueDateFirst, String venueTimeFirst, String venueDetailFirst, String venueDateSecond, String venueTimeSecond, String venueDetailSecond){
        editor.putString(KEY_VENUE_DATE_FIRST,venueDateFirst);
        editor.putString(KEY_VENUE_TIME_FIRST,venueTimeFirst);
        editor.putString(KEY_VENUE_DETAIL_FIRST,venueDetailFirst);
        editor.putString(KEY_VENUE_DATE_SECOND,venueDateSecond);
        editor.putString(KEY_VENUE_TIME_SECOND,venueTimeSecond);
        editor.putString(KEY_VENUE_DETAIL_SECOND,venueDetailSecond);
        editor.commit();
    }

    /**
     * The venue id is committed on its own, apart from storeVenueData. It is removed by
     * clearVenueData and by logoutUser.
     */
    public void storeVenueId(String venue_id){
        editor.putString(KEY_VENUE_ID,venue_id);
        editor.commit();
    }

    /**
     * The seven fields are committed together. Like the venue id, they stay in place until
     * clearVenueData or logoutUser runs.
     */
    public void storeVenueData(String occassion, String venueDate, String venueTime, String venue, String refName, String refMobile, String attendingStaff){
        editor.putString(KEY_OCCASSION,occassion);
        editor.putString(KEY_VENUE_DATE,venueDate);
        editor.putString(KEY_VENUE_TIME,venueTime);
        editor.putString(KEY_VENUE,venue);
        editor.putString(KEY_REF_NAME,refName);
        editor.putString(KEY_REF_MOBILE,refMobile);
        editor.putString(KEY_ATTENDING_STAFF,attendingStaff);
        editor.commit();
    }


    /**
     * Takes 50 positional strings: names 1 to 25, then mobiles 1 to 25. A caller with fewer
     * participants must still fill every remaining slot. A null removes that slot's key, so
     * getUserDetails returns null for it. An empty string is stored as "", so callers reading the
     * map must handle both cases.
     */
    public void storeParticipants(String name1, String name2, String name3, String name4, String name5,
                                  String name6, String name7, String name8, String name9, String name10,
                                  String name11, String name12, String name13, String name14, String name15,
                                  String name16, String name17, String name18, String name19, String name20,
                                  String name21, String name22, String name23, String name24, String name25,
                                  String mob1, String mob2, String mob3, String mob4, String mob5,
                                  String mob6, String mob7, String mob8, String mob9, String mob10,
                                  String mob11, String mob12, String mob13, String mob14, String mob15,
                                  String mob16, String mob17, String mob18, String mob19, String mob20,
                                  String mob21, String mob22, String mob23, String mob24, String mob25
    ){
        // Slot numbers match argument numbers one to one. For example, name11 is written to
        // KEY_PARTICIPANT_NAME_11.
        editor.putString(KEY_PARTICIPANT_NAME_1,name1);
        editor.putString(KEY_PARTICIPANT_NAME_2,name2);
        editor.putString(KEY_PARTICIPANT_NAME_3,name3);
        editor.putString(KEY_PARTICIPANT_NAME_4,name4);
        editor.putString(KEY_PARTICIPANT_NAME_5,name5);
        editor.putString(KEY_PARTICIPANT_NAME_6,name6);
        editor.putString(KEY_PARTICIPANT_NAME_7,name7);
        editor.putString(KEY_PARTICIPANT_NAME_8,name8);
        editor.putString(KEY_PARTICIPANT_NAME_9,name9);
        editor.putString(KEY_PARTICIPANT_NAME_10,name10);
        editor.putString(KEY_PARTICIPANT_NAME_11, name11);
        editor.putString(KEY_PARTICIPANT_NAME_12,name12);
        editor.putString(KEY_PARTICIPANT_NAME_13,name13);
        editor.putString(KEY_PARTICIPANT_NAME_14,name14);
        editor.putString(KEY_PARTICIPANT_NAME_15,name15);
        editor.putString(KEY_PARTICIPANT_NAME_16,name16);
        editor.putString(KEY_PARTICIPANT_NAME_17,name17);
        editor.putString(KEY_PARTICIPANT_NAME_18,name18);
        editor.putString(KEY_PARTICIPANT_NAME_19,name19);
        editor.putString(KEY_PARTICIPANT_NAME_20,name20);
        editor.putString(KEY_PARTICIPANT_NAME_21,name21);
        editor.putString(KEY_PARTICIPANT_NAME_22,name22);
        editor.putString(KEY_PARTICIPANT_NAME_23,name23);
        editor.putString(KEY_PARTICIPANT_NAME_24,name24);
        editor.putString(KEY_PARTICIPANT_NAME_25,name25);

        editor.putString(KEY_PARTICIPANT_MOBILE_1,mob1);
        editor.putString(KEY_PARTICIPANT_MOBILE_2,mob2);
        editor.putString(KEY_PARTICIPANT_MOBILE_3,mob3);
        editor.putString(KEY_PARTICIPANT_MOBILE_4,mob4);
        editor.putString(KEY_PARTICIPANT_MOBILE_5,mob5);
        editor.putString(KEY_PARTICIPANT_MOBILE_6,mob6);
        editor.putString(KEY_PARTICIPANT_MOBILE_7,mob7);
        editor.putString(KEY_PARTICIPANT_MOBILE_8,mob8);
        editor.putString(KEY_PARTICIPANT_MOBILE_9,mob9);
        editor.putString(KEY_PARTICIPANT_MOBILE_10,mob10);
        editor.putString(KEY_PARTICIPANT_MOBILE_11, mob11);
        editor.putString(KEY_PARTICIPANT_MOBILE_12,mob12);
        editor.putString(KEY_PARTICIPANT_MOBILE_13,mob13);
        editor.putString(KEY_PARTICIPANT_MOBILE_14,mob14);
        editor.putString(KEY_PARTICIPANT_MOBILE_15,mob15);
        editor.putString(KEY_PARTICIPANT_MOBILE_16,mob16);
        editor.putString(KEY_PARTICIPANT_MOBILE_17,mob17);
        editor.putString(KEY_PARTICIPANT_MOBILE_18,mob18);
        editor.putString(KEY_PARTICIPANT_MOBILE_19,mob19);
        editor.putString(KEY_PARTICIPANT_MOBILE_20,mob20);
        editor.putString(KEY_PARTICIPANT_MOBILE_21,mob21);
        editor.putString(KEY_PARTICIPANT_MOBILE_22,mob22);
        editor.putString(KEY_PARTICIPANT_MOBILE_23,mob23);
        editor.putString(KEY_PARTICIPANT_MOBILE_24,mob24);
        editor.putString(KEY_PARTICIPANT_MOBILE_25,mob25);
        // A single commit writes all 50 values atomically, so no reader sees a mix of old and new
        // participant slots.
        editor.commit();
    }





    /**
     * Builds a new HashMap from the current stored values on each call. Every key listed below is
     * present even if it was never stored, mapped to null. containsKey is therefore true for all
     * of them, and callers must check the value for null instead. The login flag is not included;
     * use isUserLoggedIn for it.
     */
    public HashMap<String, String> getUserDetails(){

        HashMap<String, String> user = new HashMap<String, String>();

        // For example, after createUserLoginSession("u1", "7") with nothing else stored, the map
        // holds KEY_USERID to "7" and KEY_UNAME to "u1", and every other entry is null.
        user.put(KEY_USERID,pref.getString(KEY_USERID,null));
        user.put(KEY_UNAME,pref.getString(KEY_UNAME,null));
        // KEY_STATE appears here beside the form data. Its value survives both clearData and
        // clearVenueData.
        user.put(KEY_STATE,pref.getString(KEY_STATE,null));
        user.put(KEY_DATE,pref.getString(KEY_DATE,null));
        user.put(KEY_THERAPIST,pref.getString(KEY_THERAPIST,null));
        user.put(KEY_CLIENT_NAME,pref.getString(KEY_CLIENT_NAME,null));
        user.put(KEY_CLIENT_ADDRESS,pref.getString(KEY_CLIENT_ADDRESS,null));
        user.put(KEY_CLIENT_MOBILE,pref.getString(KEY_CLIENT_MOBILE,null));
        user.put(KEY_CLIENT_ANNIVERSARY,pref.getString(KEY_CLIENT_ANNIVERSARY,null));
        user.put(KEY_CLIENT_BIRTHDAY,pref.getString(KEY_CLIENT_BIRTHDAY,null));
        user.put(KEY_CLIENT_EMAIL,pref.getString(KEY_CLIENT_EMAIL,null));
        user.put(KEY_CLIENT_OCCUPATION,pref.getString(KEY_CLIENT_OCCUPATION,null));
        user.put(KEY_CLIENT_TSEXPERIENCE,pref.getString(KEY_CLIENT_TSEXPERIENCE,null));
        user.put(KEY_RATING_PERSONNEL_PRESENTATION,pref.getString(KEY_RATING_PERSONNEL_PRESENTATION,null));
        user.put(KEY_RATING_GREETINGS,pref.getString(KEY_RATING_GREETINGS,null));
        user.put(KEY_RATING_CLEANLINESS,pref.getString(KEY_RATING_CLEANLINESS,null));
        user.put(KEY_RATING_AMBIENCE,pref.getString(KEY_RATING_AMBIENCE,null));
        user.put(KEY_RATING_HELP,pref.getString(KEY_RATING_HELP,null));
        user.put(KEY_RATING_EXPECTATIONS,pref.getString(KEY_RATING_EXPECTATIONS,null));
        user.put(KEY_THUMBS_UP,pref.getString(KEY_THUMBS_UP,null));
        user.put(KEY_THUMBS_DOWN,pref.getString(KEY_THUMBS_DOWN,null));
        user.put(KEY_RECOMMENDATION,pref.getString(KEY_RECOMMENDATION,null));
        user.put(KEY_REFERENCE_NAME_FIRST,pref.getString(KEY_REFERENCE_NAME_FIRST,null));
        user.put(KEY_REFERENCE_NAME_SECOND,pref.getString(KEY_REFERENCE_NAME_SECOND,null));
        user.put(KEY_REFERENCE_NAME_THIRD,pref.getString(KEY_REFERENCE_NAME_THIRD,null));
        user.put(KEY_REFERENCE_NAME_FOURTH,pref.getString(KEY_REFERENCE_NAME_FOURTH,null));
        user.put(KEY_REFERENCE_NAME_FIFTH,pref.getString(KEY_REFERENCE_NAME_FIFTH,null));
        user.put(KEY_REFERENCE_MOBILE_FIRST,pref.getString(KEY_REFERENCE_MOBILE_FIRST,null));
        user.put(KEY_REFERENCE_MOBILE_SECOND,pref.getString(KEY_REFERENCE_MOBILE_SECOND,null));
        user.put(KEY_REFERENCE_MOBILE_THIRD,pref.getString(KEY_REFERENCE_MOBILE_THIRD,null));
        user.put(KEY_REFERENCE_MOBILE_FOURTH,pref.getString(KEY_REFERENCE_MOBILE_FOURTH,null));
        user.put(KEY_REFERENCE_MOBILE_FIFTH,pref.getString(KEY_REFERENCE_MOBILE_FIFTH,null));
        user.put(KEY_VENUE_DATE_FIRST,pref.getString(KEY_VENUE_DATE_FIRST,null));
        user.put(KEY_VENUE_TIME_FIRST,pref.getString(KEY_VENUE_TIME_FIRST,null));
        user.put(KEY_VENUE_DETAIL_FIRST,pref.getString(KEY_VENUE_DETAIL_FIRST,null));
        user.put(KEY_VENUE_DATE_SECOND,pref.getString(KEY_VENUE_DATE_SECOND,null));
        user.put(KEY_VENUE_TIME_SECOND,pref.getString(KEY_VENUE_TIME_SECOND,null));
        user.put(KEY_VENUE_DETAIL_SECOND, pref.getString(KEY_VENUE_DETAIL_SECOND, null));
        user.put(KEY_VENUE_ID, pref.getString(KEY_VENUE_ID, null));
        user.put(KEY_OCCASSION,pref.getString(KEY_OCCASSION,null));
        user.put(KEY_VENUE_DATE,pref.getString(KEY_VENUE_DATE,null));
        user.put(KEY_VENUE_TIME,pref.getString(KEY_VENUE_TIME,null));
        user.put(KEY_VENUE,pref.getString(KEY_VENUE,null));
        user.put(KEY_REF_NAME,pref.getString(KEY_REF_NAME,null));
        user.put(KEY_REF_MOBILE,pref.getString(KEY_REF_MOBILE,null));
        user.put(KEY_ATTENDING_STAFF,pref.getString(KEY_ATTENDING_STAFF,null));


        // All 25 slots are read no matter how many were filled. Unfilled or removed slots come
        // back as null.
        user.put(KEY_PARTICIPANT_NAME_1,pref.getString(KEY_PARTICIPANT_NAME_1,null));
        user.put(KEY_PARTICIPANT_NAME_2,pref.getString(KEY_PARTICIPANT_NAME_2,null));
        user.put(KEY_PARTICIPANT_NAME_3,pref.getString(KEY_PARTICIPANT_NAME_3,null));
        user.put(KEY_PARTICIPANT_NAME_4,pref.getString(KEY_PARTICIPANT_NAME_4,null));
        user.put(KEY_PARTICIPANT_NAME_5,pref.getString(KEY_PARTICIPANT_NAME_5,null));
        user.put(KEY_PARTICIPANT_NAME_6,pref.getString(KEY_PARTICIPANT_NAME_6,null));
        user.put(KEY_PARTICIPANT_NAME_7,pref.getString(KEY_PARTICIPANT_NAME_7,null));
        user.put(KEY_PARTICIPANT_NAME_8,pref.getString(KEY_PARTICIPANT_NAME_8,null));
        user.put(KEY_PARTICIPANT_NAME_9,pref.getString(KEY_PARTICIPANT_NAME_9,null));
        user.put(KEY_PARTICIPANT_NAME_10,pref.getString(KEY_PARTICIPANT_NAME_10,null));
        user.put(KEY_PARTICIPANT_NAME_11,pref.getString(KEY_PARTICIPANT_NAME_11,null));
        user.put(KEY_PARTICIPANT_NAME_12,pref.getString(KEY_PARTICIPANT_NAME_12,null));
        user.put(KEY_PARTICIPANT_NAME_13,pref.getString(KEY_PARTICIPANT_NAME_13,null));
        user.put(KEY_PARTICIPANT_NAME_14,pref.getString(KEY_PARTICIPANT_NAME_14,null));
        user.put(KEY_PARTICIPANT_NAME_15,pref.getString(KEY_PARTICIPANT_NAME_15,null));
        user.put(KEY_PARTICIPANT_NAME_16,pref.getString(KEY_PARTICIPANT_NAME_16,null));
        user.put(KEY_PARTICIPANT_NAME_17,pref.getString(KEY_PARTICIPANT_NAME_17,null));
        user.put(KEY_PARTICIPANT_NAME_18,pref.getString(KEY_PARTICIPANT_NAME_18,null));
        user.put(KEY_PARTICIPANT_NAME_19,pref.getString(KEY_PARTICIPANT_NAME_19,null));
        user.put(KEY_PARTICIPANT_NAME_20,pref.getString(KEY_PARTICIPANT_NAME_20,null));
        user.put(KEY_PARTICIPANT_NAME_21,pref.getString(KEY_PARTICIPANT_NAME_21,null));
        user.put(KEY_PARTICIPANT_NAME_22,pref.getString(KEY_PARTICIPANT_NAME_22,null));
        user.put(KEY_PARTICIPANT_NAME_23,pref.getString(KEY_PARTICIPANT_NAME_23,null));
        user.put(KEY_PARTICIPANT_NAME_24,pref.getString(KEY_PARTICIPANT_NAME_24,null));
        user.put(KEY_PARTICIPANT_NAME_25,pref.getString(KEY_PARTICIPANT_NAME_25,null));

        user.put(KEY_PARTICIPANT_MOBILE_1,pref.getString(KEY_PARTICIPANT_MOBILE_1,null));
        user.put(KEY_PARTICIPANT_MOBILE_2,pref.getString(KEY_PARTICIPANT_MOBILE_2,null));
        user.put(KEY_PARTICIPANT_MOBILE_3,pref.getString(KEY_PARTICIPANT_MOBILE_3,null));
        user.put(KEY_PARTICIPANT_MOBILE_4,pref.getString(KEY_PARTICIPANT_MOBILE_4,null));
        user.put(KEY_PARTICIPANT_MOBILE_5,pref.getString(KEY_PARTICIPANT_MOBILE_5,null));
        user.put(KEY_PARTICIPANT_MOBILE_6,pref.getString(KEY_PARTICIPANT_MOBILE_6,null));
        user.put(KEY_PARTICIPANT_MOBILE_7,pref.getString(KEY_PARTICIPANT_MOBILE_7,null));
        user.put(KEY_PARTICIPANT_MOBILE_8,pref.getString(KEY_PARTICIPANT_MOBILE_8,null));
        user.put(KEY_PARTICIPANT_MOBILE_9,pref.getString(KEY_PARTICIPANT_MOBILE_9,null));
        user.put(KEY_PARTICIPANT_MOBILE_10,pref.getString(KEY_PARTICIPANT_MOBILE_10,null));
        user.put(KEY_PARTICIPANT_MOBILE_11,pref.getString(KEY_PARTICIPANT_MOBILE_11,null));
        user.put(KEY_PARTICIPANT_MOBILE_12,pref.getString(KEY_PARTICIPANT_MOBILE_12,null));
        user.put(KEY_PARTICIPANT_MOBILE_13,pref.getString(KEY_PARTICIPANT_MOBILE_13,null));
        user.put(KEY_PARTICIPANT_MOBILE_14,pref.getString(KEY_PARTICIPANT_MOBILE_14,null));
        user.put(KEY_PARTICIPANT_MOBILE_15,pref.getString(KEY_PARTICIPANT_MOBILE_15,null));
        user.put(KEY_PARTICIPANT_MOBILE_16,pref.getString(KEY_PARTICIPANT_MOBILE_16,null));
        user.put(KEY_PARTICIPANT_MOBILE_17,pref.getString(KEY_PARTICIPANT_MOBILE_17,null));
        user.put(KEY_PARTICIPANT_MOBILE_18,pref.getString(KEY_PARTICIPANT_MOBILE_18,null));
        user.put(KEY_PARTICIPANT_MOBILE_19,pref.getString(KEY_PARTICIPANT_MOBILE_19,null));
        user.put(KEY_PARTICIPANT_MOBILE_20,pref.getString(KEY_PARTICIPANT_MOBILE_20,null));
        user.put(KEY_PARTICIPANT_MOBILE_21,pref.getString(KEY_PARTICIPANT_MOBILE_21,null));
        user.put(KEY_PARTICIPANT_MOBILE_22,pref.getString(KEY_PARTICIPANT_MOBILE_22,null));
        user.put(KEY_PARTICIPANT_MOBILE_23,pref.getString(KEY_PARTICIPANT_MOBILE_23,null));
        user.put(KEY_PARTICIPANT_MOBILE_24,pref.getString(KEY_PARTICIPANT_MOBILE_24,null));
        user.put(KEY_PARTICIPANT_MOBILE_25,pref.getString(KEY_PARTICIPANT_MOBILE_25,null));

        // The map is a new object, so changing it does not change the stored preferences. Values
        // saved after this call are not reflected in it.
        return user;

    }

    /**
     * Removes the client, rating, thumbs, reference, and first and second venue keys, commits,
     * then opens FormStepOne. The login flag, user id and name, KEY_STATE, the venue group and the
     * participants are kept. For example, after storeState("x"), storeData(...) and then this
     * call, getUserDetails returns null for KEY_CLIENT_NAME but still returns "x" for KEY_STATE.
     */
    public void clearData(){
        editor.remove(KEY_DATE);
        editor.remove(KEY_THERAPIST);
        editor.remove(KEY_CLIENT_NAME);
        editor.remove(KEY_CLIENT_ADDRESS);
        editor.remove(KEY_CLIENT_MOBILE);
        editor.remove(KEY_CLIENT_BIRTHDAY);
        editor.remove(KEY_CLIENT_ANNIVERSARY);
        editor.remove(KEY_CLIENT_EMAIL);
        editor.remove(KEY_CLIENT_OCCUPATION);
        editor.remove(KEY_CLIENT_TSEXPERIENCE);
        editor.remove(KEY_RATING_PERSONNEL_PRESENTATION);
        editor.remove(KEY_RATING_GREETINGS);
        editor.remove(KEY_RATING_CLEANLINESS);
        editor.remove(KEY_RATING_AMBIENCE);
        editor.remove(KEY_RATING_HELP);
        editor.remove(KEY_RATING_EXPECTATIONS);
        editor.remove(KEY_THUMBS_UP);
        editor.remove(KEY_THUMBS_DOWN);
        editor.remove(KEY_RECOMMENDATION);
        editor.remove(KEY_REFERENCE_NAME_FIRST);
        editor.remove(KEY_REFERENCE_MOBILE_FIRST);
        editor.remove(KEY_REFERENCE_NAME_SECOND);
        editor.remove(KEY_REFERENCE_MOBILE_SECOND);
        editor.remove(KEY_REFERENCE_NAME_THIRD);
        editor.remove(KEY_REFERENCE_MOBILE_THIRD);
        editor.remove(KEY_REFERENCE_NAME_FOURTH);
        editor.remove(KEY_REFERENCE_MOBILE_FOURTH);
        editor.remove(KEY_REFERENCE_NAME_FIFTH);
        editor.remove(KEY_REFERENCE_MOBILE_FIFTH);
        editor.remove(KEY_VENUE_DATE_FIRST);
        editor.remove(KEY_VENUE_TIME_FIRST);
        editor.remove(KEY_VENUE_DETAIL_FIRST);
        editor.remove(KEY_VENUE_DATE_SECOND);
        editor.remove(KEY_VENUE_TIME_SECOND);
        editor.remove(KEY_VENUE_DETAIL_SECOND);
        // The commit runs before startActivity, so the removals are on disk before FormStepOne
        // reads the file.
        editor.commit();
        Intent i = new Intent(_context,FormStepOne.class);
        // The flags here have the same effect as in checkLogin: a new task is allowed from a
        // non-Activity context, and activities above an existing FormStepOne are finished.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        _context.startActivity(i);
    }

    /**
     * Removes the venue id, the seven venue fields and all 50 participant keys, commits, then
     * opens VenueMainActivity. The first form group, KEY_STATE and the login data are left alone.
     */
    public void clearVenueData(){
        editor.remove(KEY_VENUE_ID);
        editor.remove(KEY_OCCASSION);
        editor.remove(KEY_VENUE_DATE);
        editor.remove(KEY_VENUE_TIME);
        editor.remove(KEY_VENUE);
        editor.remove(KEY_REF_NAME);
        editor.remove(KEY_REF_MOBILE);
        editor.remove(KEY_ATTENDING_STAFF);
        // Removing a key that was never stored does nothing, so clearing all 25 slots is harmless
        // even when only a few were filled.
        editor.remove(KEY_PARTICIPANT_NAME_1);editor.remove(KEY_PARTICIPANT_NAME_2);editor.remove(KEY_PARTICIPANT_NAME_3);editor.remove(KEY_PARTICIPANT_NAME_4);editor.remove(KEY_PARTICIPANT_NAME_5);
        editor.remove(KEY_PARTICIPANT_NAME_6);editor.remove(KEY_PARTICIPANT_NAME_7);editor.remove(KEY_PARTICIPANT_NAME_8);editor.remove(KEY_PARTICIPANT_NAME_9);editor.remove(KEY_PARTICIPANT_NAME_10);
        editor.remove(KEY_PARTICIPANT_NAME_11);editor.remove(KEY_PARTICIPANT_NAME_12);editor.remove(KEY_PARTICIPANT_NAME_13);editor.remove(KEY_PARTICIPANT_NAME_14);editor.remove(KEY_PARTICIPANT_NAME_15);editor.remove(KEY_PARTICIPANT_NAME_16);
        editor.remove(KEY_PARTICIPANT_NAME_17);editor.remove(KEY_PARTICIPANT_NAME_18);editor.remove(KEY_PARTICIPANT_NAME_19);editor.remove(KEY_PARTICIPANT_NAME_20);editor.remove(KEY_PARTICIPANT_NAME_21);
        editor.remove(KEY_PARTICIPANT_NAME_22);editor.remove(KEY_PARTICIPANT_NAME_23);editor.remove(KEY_PARTICIPANT_NAME_24);editor.remove(KEY_PARTICIPANT_NAME_25);

        editor.remove(KEY_PARTICIPANT_MOBILE_1);editor.remove(KEY_PARTICIPANT_MOBILE_2);editor.remove(KEY_PARTICIPANT_MOBILE_3);
        editor.remove(KEY_PARTICIPANT_MOBILE_4);editor.remove(KEY_PARTICIPANT_MOBILE_5);
        editor.remove(KEY_PARTICIPANT_MOBILE_6);editor.remove(KEY_PARTICIPANT_MOBILE_7);
        editor.remove(KEY_PARTICIPANT_MOBILE_8);editor.remove(KEY_PARTICIPANT_MOBILE_9);
        editor.remove(KEY_PARTICIPANT_MOBILE_10);editor.remove(KEY_PARTICIPANT_MOBILE_11);
        editor.remove(KEY_PARTICIPANT_MOBILE_12);editor.remove(KEY_PARTICIPANT_MOBILE_13);
        editor.remove(KEY_PARTICIPANT_MOBILE_14);editor.remove(KEY_PARTICIPANT_MOBILE_15);
        editor.remove(KEY_PARTICIPANT_MOBILE_16);editor.remove(KEY_PARTICIPANT_MOBILE_17);
        editor.remove(KEY_PARTICIPANT_MOBILE_18);editor.remove(KEY_PARTICIPANT_MOBILE_19);
        editor.remove(KEY_PARTICIPANT_MOBILE_20);editor.remove(KEY_PARTICIPANT_MOBILE_21);
        editor.remove(KEY_PARTICIPANT_MOBILE_22);editor.remove(KEY_PARTICIPANT_MOBILE_23);
        editor.remove(KEY_PARTICIPANT_MOBILE_24);editor.remove(KEY_PARTICIPANT_MOBILE_25);

        // The commit runs before VenueMainActivity is started, so that screen reads the file with
        // the venue and participant keys already gone.
        editor.commit();
        Intent i = new Intent(_context,VenueMainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        _context.startActivity(i);
    }

    /**
     * Drops only KEY_STATE, then opens FormStepOne. It differs from clearSwitchUnCheckState only
     * in the activity it opens. For example, with the state stored as "on",
     * getUserDetails().get(KEY_STATE) is null after this call, while all form values remain.
     */
    public void clearSwitchCheckState(){
        editor.remove(KEY_STATE);
        editor.commit();
        Intent i = new Intent(_context,FormStepOne.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        _context.startActivity(i);
    }

    /**
     * Same removal of KEY_STATE as clearSwitchCheckState, but it opens VenueMainActivity instead.
     */
    public void clearSwitchUnCheckState(){
        editor.remove(KEY_STATE);
        editor.commit();
        Intent i = new Intent(_context,VenueMainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        _context.startActivity(i);
    }

    /**
     * Wipes the whole file, including the login flag, the user id and name, the state and both
     * form groups. Afterwards isUserLoggedIn returns false and checkLogin redirects to the login
     * screen.
     */
    public void logoutUser(){
        // clear() is applied before any puts in the same commit, whatever order they were called
        // in. Because the editor is shared, a put still pending from an earlier call would be
        // written back after the wipe.
        editor.clear();
        editor.commit();

        // Opens the login screen only after the commit, using the same flags as checkLogin, so
        // activities above an existing LoginActivity are finished.
        Intent i = new Intent(_context,LoginActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        _context.startActivity(i);

    }

    public boolean isUserLoggedIn(){
        // The default is false, so a missing flag (on a fresh install or after logoutUser) counts
        // as logged out. It is true only after a createUserLoginSession commit.
        return pref.getBoolean(IS_USER_LOGIN,false);
    }
}
