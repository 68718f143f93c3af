/*
 * Static helpers that check for a connected network and reformat date strings.
 */
package com.peldalix.music.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UtilityFunction {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, so that case counts
        // as not available.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Rewrites a yyyy-MM-dd HH:mm:ss string as dd MMM yyyy with English month abbreviations,
     * because of Locale.US.
     */
    public static String changeDateFormat(String date) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        try {
            Date parsed = inputFormat.parse(date);
            return outputFormat.format(parsed);
        } catch (Exception e) {
            // Input that does not match the pattern comes back unchanged; null input throws inside
            // the try and comes back as null.
            return date;
        }
    }
}
