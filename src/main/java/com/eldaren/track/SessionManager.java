/*
 * Stores and reads the parent's name and id in a private preferences file named TrackSession.
 * createLoginSession writes both keys synchronously. getUserDetails returns both in a new map,
 * with null values if no session was ever created.
 */
package com.eldaren.track;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Keeps the logged-in parent in SharedPreferences; "email" holds the parent id that the server
 * returned at login or sign-up.
 */
public class SessionManager {
    private static final String PREF_NAME = "TrackSession";
    public static final String KEY_NAME = "name";
    public static final String KEY_EMAIL = "email";

    SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * commit writes before returning, so a screen opened right after sees the values.
     */
    public void createLoginSession(String name, String email) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(KEY_NAME, name);
        editor.putString(KEY_EMAIL, email);
        editor.commit();
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(KEY_NAME, pref.getString(KEY_NAME, null));
        user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));
        return user;
    }
}
