/*
 * Preference click handler that delegates to the settings activity's storage chooser. It keeps no
 * state beyond that activity.
 */
package com.talrivik.biblelib;

import android.preference.Preference;

final class SettingSaveToClickListener implements Preference.OnPreferenceClickListener {
    final act_setting settings;

    SettingSaveToClickListener(act_setting settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Begins path setup in the activity. Returning true consumes the click.
        settings.showStorageChooser();
        return true;
    }
}
