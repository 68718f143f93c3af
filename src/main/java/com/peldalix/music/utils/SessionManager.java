/*
 * Wraps one private SharedPreferences file of string values such as the login name, image tag and
 * stored token. The constructor opens the file and a single shared editor, and every save or clear
 * applies asynchronously. Getters return defaults when a key is absent.
 */
package com.peldalix.music.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;

public class SessionManager {

    public static final String LOGIN_NAME = "LoginName";

    public static final String MUSICPREF = "Music Pref";

    public static final String IMAGETAG = "Image Tag";

    public static GoogleSignInClient googleSignInClient;

    SharedPreferences pref;
    SharedPreferences.Editor editor;

    Context context;

    public SessionManager(Context context) {
        this.context = context;
        pref = context.getSharedPreferences(MUSICPREF, Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    public void savePrefrences(String key, String value) {
        editor.putString(key, value);
        this.editor.apply();
    }

    public String getFCM_TOKEN() {
        return pref.getString("FCM_TOKEN", "");
    }

    public void saveImageTag(String value) {
        editor.putString(IMAGETAG, value);
        this.editor.apply();
    }

    public String getImageTag() {
        // Returns the sign-in label when no tag has been saved.
        return pref.getString(IMAGETAG, "Login/SingUp");
    }

    /**
     * Writes an empty string rather than removing the key, so a cleared image tag reads back as
     * empty, not the default label.
     */
    public void clearData(String key) {
        editor.putString(key, "");
        this.editor.apply();
    }

    public String getLoginName() {
        return pref.getString(LOGIN_NAME, "");
    }
}
