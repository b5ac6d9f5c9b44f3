/*
 * Parses the preference's new string as a float for the player buffer rate; a non-numeric string
 * throws NumberFormatException before anything is saved.
 */
package com.talrivik.biblelib;

import android.preference.Preference;

import app.settings.AppSettings;

final class SettingFloatPrefListener implements Preference.OnPreferenceChangeListener {
    final act_setting settings;
    final AppSettings prefs;

    SettingFloatPrefListener(act_setting settings, AppSettings prefs) {
        this.settings = settings;
        this.prefs = prefs;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        prefs.setPlayerBufferRate(Float.parseFloat((String) newValue));
        return true;
    }
}
