/*
 * Maps a Boolean preference change to the text align type: true becomes 1 and false becomes 0.
 */
package com.talrivik.biblelib;

import android.preference.Preference;

import app.settings.AppSettings;

final class SettingIntPrefChangeListener implements Preference.OnPreferenceChangeListener {
    final act_setting settings;
    final AppSettings prefs;

    SettingIntPrefChangeListener(act_setting settings, AppSettings prefs) {
        this.settings = settings;
        this.prefs = prefs;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        prefs.setTextAlignType(((Boolean) newValue) ? 1 : 0);
        return true;
    }
}
