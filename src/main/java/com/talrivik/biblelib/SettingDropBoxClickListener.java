/*
 * When the preference is tapped, this opens the DropBox screen with request code 10000 and returns
 * true so the click counts as handled.
 */
package com.talrivik.biblelib;

import android.content.Intent;
import android.preference.Preference;

final class SettingDropBoxClickListener implements Preference.OnPreferenceClickListener {
    final act_setting settings;

    SettingDropBoxClickListener(act_setting settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(settings, DropBox.class);
        settings.startActivityForResult(intent, 10000);
        return true;
    }
}
