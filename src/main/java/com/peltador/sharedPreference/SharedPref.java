/*
 * Wraps one SharedPreferences file for reading and writing int and boolean values, reached through
 * a lazily created shared instance. Each put commits before returning.
 */
package com.peltador.sharedPreference;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {
    public static SharedPref instance;

    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    int mode = 0;
    Context context;

    public SharedPref(Context context) {
        // Keeps the application context so the cached instance does not hold the caller's
        // Activity.
        this.context = context.getApplicationContext();
        preferences = this.context.getSharedPreferences("RecipesPref", mode);
        editor = preferences.edit();
    }

    public static SharedPref getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPref(context);
        }
        return instance;
    }

    public boolean getBoolean(String name, boolean value) {
        return preferences.getBoolean(name, value);
    }

    public int getInt(String name, int value) {
        return preferences.getInt(name, value);
    }

    public void putInt(String name, int value) {
        editor.putInt(name, value);
        // commit writes synchronously and blocks; the one editor is reused for every put.
        editor.commit();
    }

    public void putBoolean(String name, boolean value) {
        editor.putBoolean(name, value);
        editor.commit();
    }
}
