/*
 * Handles the download preference. It opens the download screen directly unless the warning
 * setting is on and the network check fails. In that case it shows a non-cancelable prompt with
 * yes and no buttons and a checkbox that writes the warning setting. Both button handlers receive
 * this listener, so they can reach the same settings screen.
 */
package com.talrivik.biblelib;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.Preference;
import android.widget.CheckBox;

import app.settings.AppSettings;
import util.AppUtils;

final class SettingDownloadClickListener implements Preference.OnPreferenceClickListener {
    final act_setting settings;
    final AppSettings prefs;

    SettingDownloadClickListener(act_setting settings, AppSettings prefs) {
        this.settings = settings;
        this.prefs = prefs;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Reads as: proceed when the warning is off or the network check passes.
        if (!(prefs.isWifiWarning() && !AppUtils.isNetworkConnected(settings))) {
            Intent intent = new Intent(settings, act_download.class);
            // The extra 1001 under "download_type" and the request code 6000 go to the download
            // screen unchanged.
            intent.putExtra("download_type", 1001);
            settings.startActivityForResult(intent, 6000);
        } else {
            AlertDialog.Builder prompt = new AlertDialog.Builder(settings);
            CheckBox suppressWarning = new CheckBox(settings);
            suppressWarning.setText("\ub2e4\uc74c\ubd80\ud130 \uc774 \ucc3d\uc744 \ub6f0\uc6b0\uc9c0 \uc54a\uc74c");
            suppressWarning.setOnCheckedChangeListener(new SettingDownloadPromptCheckListener(this));
            prompt.setView(suppressWarning);
            prompt.setMessage(
                    "\uc774\uc6a9 \uac00\ub2a5\ud55c \ubb34\uc120\uc778\ud130\ub137\uc744 \ucc3e\uc9c0 \ubabb\ud588\uc2b5\ub2c8\ub2e4." +
                            "\uc774\ub3d9\ud1b5\uc2e0 \ub124\ud2b8\uc6cc\ud06c\ub85c \ub2e4\uc6b4\ub85c\ub4dc \ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c? (\uac00\uc785\ud55c" +
                            " \uc694\uae08\uc81c\uc5d0 \ub530\ub77c \ud1b5\uc2e0\ub8cc\uac00 \ubd80\uac00\ub429\ub2c8\ub2e4)")
                    .setCancelable(false)
                    .setPositiveButton("\ub124", new DownloadClickListener(this))
                    .setNegativeButton("\uc544\ub2c8\uc624", new CancelClickListener(this));
            // Because setCancelable(false) was set, back and outside taps cannot close the prompt;
            // only the two buttons can.
            prompt.create().show();
        }
        return true;
    }
}
