/*
 * When the about preference is tapped, this opens the about screen with request code 4200 and
 * returns true to mark the click handled.
 */
package com.talrivik.biblelib;

import android.content.Intent;
import android.preference.Preference;

final class SettingAboutClickListener implements Preference.OnPreferenceClickListener {
    final act_setting settings;

    SettingAboutClickListener(act_setting settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(settings, act_about.class);
        settings.startActivityForResult(intent, 4200);
        return true;
    }
}
