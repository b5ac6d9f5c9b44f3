/*
 * Handles a pick from the storage list. Item 0 opens the directory browser, item 1 clears the
 * custom path, and each item from 2 on uses files[which - 1]. The dialog is cancelled after every
 * choice.
 */
package com.talrivik.biblelib;

import android.content.DialogInterface;

import app.settings.AppSettings;

import java.io.File;

final class SettingStoragePathChooser implements DialogInterface.OnClickListener {
    final act_setting settings;
    final File[] files;

    SettingStoragePathChooser(act_setting settings, File[] files) {
        this.settings = settings;
        this.files = files;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppSettings prefs = AppSettings.getInstance(settings);
        if (which == 0) {
            settings.showDirectoryBrowser();
        } else if (which == 1) {
            prefs.setExternalPath(null);
            settings.showSavePathResult(null, true);
        } else {
            // Item 2 reads files[1], so files[0] is never used here; a null entry reports no path
            // and saves nothing.
            File selected = files[which - 1];
            if (selected != null) {
                prefs.setExternalPath(selected.getPath());
                settings.showSavePathResult(selected.getPath(), false);
            } else {
                settings.showSavePathResult(null, false);
            }
        }
        dialog.cancel();
    }
}
