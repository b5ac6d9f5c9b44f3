/*
 * Accepts only entries that are directories the process can write to; the held settings screen
 * plays no part in the test.
 */
package com.talrivik.biblelib;

import java.io.File;
import java.io.FileFilter;

final class SettingWritableDirectoryFilter implements FileFilter {
    final act_setting settings;

    SettingWritableDirectoryFilter(act_setting settings) {
        this.settings = settings;
    }

    @Override
    public final boolean accept(File candidate) {
        return candidate.isDirectory() && candidate.canWrite();
    }
}
