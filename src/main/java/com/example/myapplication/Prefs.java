/*
 * Reads and writes flags and a token in private shared preferences named after the app's name
 * string. One editor, made in the constructor, serves every write, and each setter calls apply,
 * which saves asynchronously.
 */
package com.example.myapplication;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
    private final SharedPreferences sharedPreferences;
    private final SharedPreferences.Editor editor;

    public Prefs(Context context) {
        sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public void setBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void clearRemoveAdFlag() {
        editor.putBoolean("isRemoveAd", false);
        editor.apply();
    }

    /**
     * Returns defaultValue when the key is absent.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * Returns an empty string when no token is stored.
     */
    public String getToken() {
        return sharedPreferences.getString("TOKEN", "");
    }

    public void setToken(String token) {
        editor.putString("TOKEN", token);
        editor.apply();
    }

}
