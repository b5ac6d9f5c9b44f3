/*
 * Remembers the chosen bookmark tab in settings: 0 for the tab id tabId_bookmark and 1 for any
 * other id, so every other tab maps to 1.
 */
package com.talrivik.biblelib;

import android.widget.TabHost;

import app.settings.AppSettings;

final class BookmarkTabChangeListener implements TabHost.OnTabChangeListener
{
    final act_bookmark_tab activity;

    BookmarkTabChangeListener(act_bookmark_tab activity)
    {
        this.activity = activity;
    }

    public final void onTabChanged(String tabId)
    {
        AppSettings settings = AppSettings.getInstance(activity);

        if (tabId.equals("tabId_bookmark"))
            settings.setBookMarkTab(0);
        else
            settings.setBookMarkTab(1);
    }
}
