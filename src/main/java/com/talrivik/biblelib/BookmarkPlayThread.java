package com.talrivik.biblelib;

import android.content.Intent;

import app.map.MapController;
import app.model.Entry;
import app.settings.AppSettings;
import app.settings.UiFlags;

final class BookmarkPlayThread extends Thread
{
    final act_bookmark activity;
    final int index;

    BookmarkPlayThread(act_bookmark activity, int index)
    {
        this.activity = activity;
        this.index = index;
    }

    public final void run()
    {
        UiFlags uiFlags = UiFlags.getInstance();
        Entry entry = (Entry)activity.bookmarks.get(index);
        AppSettings settings = AppSettings.getInstance(activity);
        // Entry fields map as follows: min value to book, max value to chapter, step to verse.
        settings.setBook(entry.getMinValue());
        settings.setChapter(entry.getMaxValue());
        settings.setVerse(entry.getStep());
        uiFlags.setEnabledC(true);
        Intent intent = new Intent(activity, act_player.class);
        // An existing player is brought forward instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivityForResult(intent, 3000);
        if (!MapController.getInstance(activity).isPlaying())
            uiFlags.setEnabledA(false);
    }
}
