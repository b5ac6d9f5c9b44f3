/*
 * Confirms the browsed directory as the storage location. A directory named mnt, in any letter
 * case, is refused with a fixed toast and the browser reopens. Otherwise the directory path plus
 * the bible subpath is saved, created on disk, and shown.
 */
package com.talrivik.biblelib;

import android.content.DialogInterface;

import java.io.File;

import app.settings.AppSettings;
import bible.BiblePaths;
import util.AppUtils;

final class SettingStorageConfirmListener implements DialogInterface.OnClickListener {
    final act_setting settings;

    SettingStorageConfirmListener(act_setting settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (settings.directory.getName().equalsIgnoreCase("mnt")) {
            AppUtils.showToast(settings, "\ud604\uc7ac \uacbd\ub85c\ub294 \uc120\ud0dd\ud558\uc2e4 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.");
            settings.showDirectoryBrowser();
        } else {
            // The path is a plain string join with no separator added, so directory /x and subpath
            // /y give /x/y.
            AppSettings.getInstance(settings).setExternalPath(settings.directory.getPath()
                    + BiblePaths.getBiblePath(settings));
            new File(settings.directory.getPath() + BiblePaths.getBiblePath(settings)).mkdirs();
            dialog.cancel();
            settings.showSavePathInfo(settings.directory.getPath());
        }
    }
}
