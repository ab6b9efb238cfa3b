/*
 * Static checks for the screens: whether a string has the form of an e-mail address, and whether
 * the device is online.
 */
package com.zallabex.imageunisexsalon.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;

public class HelperClasses {

    public static boolean isValidEmailAddress(String email) {
        // The whole string must match Android's pattern, so name@ alone fails.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * True when the device has an active network that is connected.
     */
    public static boolean isNetworkavailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
