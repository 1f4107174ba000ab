/*
 * Wraps the private shared preferences file named by PREFERENCE_NAME and stores the user agent
 * string in it. getInstance hands out one shared instance, built from the context passed on the
 * first call.
 */
package com.example.myapplication;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesManager {

    private static final String PREFERENCE_NAME = "AVAT";
    private static final String UA = "ua";
    private static final String TIME = "time";
    private static final String FIRST_RUN = "FIRST_RUN";
    private SharedPreferences mSharedPreferences;
    private static PreferencesManager instance;


    public static PreferencesManager getInstance(Context context) {
        if (instance == null) {
            instance = new PreferencesManager(context);
        }
        return instance;
    }

    public PreferencesManager(Context context) {
        mSharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns an empty string until setUa has stored a value.
     */
    public String getUa() {
        return mSharedPreferences.getString(UA, "");
    }

    public void setUa(String ua) {
        mSharedPreferences.edit().putString(UA, ua).apply();
    }

}
