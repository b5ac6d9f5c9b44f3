/*
 * Moves the settings screen's current directory to the tapped entry, or to its parent for "..". If
 * the target is not a directory, the current one is kept, and the browser reopens in either case.
 */
package com.talrivik.biblelib;

import android.content.DialogInterface;

import java.io.File;

final class SettingDirectoryPicker implements DialogInterface.OnClickListener {
    final act_setting settings;

    SettingDirectoryPicker(act_setting settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        File nextDir;
        if (settings.fileNames[which].equals("..")) {
            nextDir = settings.directory.getParentFile();
        } else {
            nextDir = new File(settings.directory, settings.fileNames[which]);
        }
        if (nextDir.isDirectory()) {
            settings.directory = nextDir;
        }
        settings.showDirectoryBrowser();
    }
}
