/*
 * Holds the settings activity, but onClick never reads it, so this handler works on any dialog
 * button.
 */
package com.talrivik.biblelib;

import android.content.DialogInterface;

/**
 * A button handler that only cancels the dialog. No settings change.
 */
final class SettingPathResultOkListener implements DialogInterface.OnClickListener {
    final act_setting settings;

    SettingPathResultOkListener(act_setting settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
