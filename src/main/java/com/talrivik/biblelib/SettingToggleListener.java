/*
 * Writes a Boolean preference change into the Wi-Fi warning setting, the same setting the download
 * prompt's checkbox writes.
 */
package com.talrivik.biblelib;

import android.preference.Preference;

import app.settings.AppSettings;

final class SettingToggleListener implements Preference.OnPreferenceChangeListener {
    final act_setting settings;
    final AppSettings prefs;

    SettingToggleListener(act_setting settings, AppSettings prefs) {
        this.settings = settings;
        this.prefs = prefs;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        prefs.setWifiWarning(((Boolean) newValue).booleanValue());
        return true;
    }
}
