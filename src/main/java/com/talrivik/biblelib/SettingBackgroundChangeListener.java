/*
 * On a background-type change, this parses the new string value and opens the image background
 * screen for 1 or the color background screen for 2, each with its own request code.
 */
package com.talrivik.biblelib;

import android.content.Intent;
import android.preference.Preference;

final class SettingBackgroundChangeListener implements Preference.OnPreferenceChangeListener {
    final act_setting settings;

    SettingBackgroundChangeListener(act_setting settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        switch (Integer.parseInt((String) newValue)) {
            case 1:
                Intent backgroundSettings = new Intent(settings, act_background.class);
                settings.startActivityForResult(backgroundSettings, 4100);
                break;
            case 2:
                Intent colorSettings = new Intent(settings, act_colorbackground.class);
                settings.startActivityForResult(colorSettings, 4400);
                break;
        }
        // Returns true for every parsed value, including ones with no screen, so the preference
        // always stores the choice; a non-numeric string throws NumberFormatException.
        return true;
    }
}
