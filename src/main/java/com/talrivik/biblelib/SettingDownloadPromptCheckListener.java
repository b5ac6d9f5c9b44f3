/*
 * Ties the prompt's checkbox to the warning setting. Checking it turns the warning off and
 * unchecking turns it back on, each time through the shared settings instance.
 */
package com.talrivik.biblelib;

import android.widget.CompoundButton;

import app.settings.AppSettings;

final class SettingDownloadPromptCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingDownloadClickListener owner;

    SettingDownloadPromptCheckListener(SettingDownloadClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppSettings prefs = AppSettings.getInstance(owner.settings);
        if (isChecked) {
            prefs.setWifiWarning(false);
        } else {
            prefs.setWifiWarning(true);
        }
    }
}
