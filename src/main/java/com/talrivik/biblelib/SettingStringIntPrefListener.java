/*
 * Parses the preference's new string as an int for the reading text type; a non-numeric string
 * throws NumberFormatException before saving.
 */
package com.talrivik.biblelib;

import android.preference.Preference;

import app.settings.AppSettings;

final class SettingStringIntPrefListener implements Preference.OnPreferenceChangeListener {
    final act_setting settings;
    final AppSettings prefs;

    SettingStringIntPrefListener(act_setting settings, AppSettings prefs) {
        this.settings = settings;
        this.prefs = prefs;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        prefs.setReadingTextType(Integer.parseInt((String) newValue));
        return true;
    }
}
