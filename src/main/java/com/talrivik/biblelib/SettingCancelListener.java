/*
 * When the dialog is cancelled by any means, this asks the settings screen to reload its saved
 * directory.
 */
package com.talrivik.biblelib;

import android.content.DialogInterface;

final class SettingCancelListener implements DialogInterface.OnCancelListener {
    final act_setting settings;

    SettingCancelListener(act_setting settings) {
        this.settings = settings;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        settings.loadSavedDirectory();
    }
}
