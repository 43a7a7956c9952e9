/*
 * Stores four ad strings (title, URL, button text and status) in one private SharedPreferences
 * file, whose file name and keys all come from string resources. Each getter returns a fixed
 * default when its key has never been written. Each setter writes with commit, which is
 * synchronous, so a read right after a set returns the new value.
 */
package com.calralin.freespins.freelinktips;

import android.content.Context;
import android.content.SharedPreferences;

public class AdPrefs {
    private Context context;
    private SharedPreferences prefs;

    /**
     * The context is kept because every getter and setter looks up its key from resources on each
     * call, not once here.
     */
    public AdPrefs(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(context.getString(R.string.prefFile), Context.MODE_PRIVATE);
    }

    public String getTitle() {
        return prefs.getString(context.getString(R.string.prefTitle), "Spins and Coins Links");
    }

    public void setTitle(String title) {
        SharedPreferences.Editor editor = prefs.edit();
        // The key is resolved through getResources().getString, which gives the same string as the
        // context.getString used by the getter, so set and get use one key.
        editor.putString(context.getResources().getString(R.string.prefTitle), title);
        editor.commit();
    }

    public String getUrl() {
        return prefs.getString(context.getString(R.string.prefUrl), "https://links.example/");
    }

    public void setUrl(String genericDrive) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(context.getResources().getString(R.string.prefUrl), genericDrive);
        editor.commit();
    }

    public String getButtonText() {
        return prefs.getString(context.getString(R.string.prefButton), "Collect Now");
    }

    public void setButtonText(String buttonText) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(context.getResources().getString(R.string.prefButton), buttonText);
        editor.commit();
    }

    public String getStatus() {
        return prefs.getString(context.getString(R.string.prefStatus), "activate");
    }

    public void setStatus(String status) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(context.getResources().getString(R.string.prefStatus), status);
        editor.commit();
    }


}
