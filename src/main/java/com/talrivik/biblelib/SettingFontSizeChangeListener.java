/*
 * Unboxes the preference's new Integer value into the font size setting and returns true so the
 * preference keeps it.
 */
package com.talrivik.biblelib;

import android.preference.Preference;

import app.settings.AppSettings;

final class SettingFontSizeChangeListener implements Preference.OnPreferenceChangeListener {
    final act_setting settings;
    final AppSettings prefs;

    SettingFontSizeChangeListener(act_setting settings, AppSettings prefs) {
        this.settings = settings;
        this.prefs = prefs;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        prefs.setFontSize(((Integer) newValue).intValue());
        return true;
    }
}
