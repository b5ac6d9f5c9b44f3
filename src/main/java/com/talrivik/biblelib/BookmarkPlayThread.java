/*
 * Runs on its own thread to point the reading position at one bookmark and open the player: it
 * copies the entry's book, chapter and verse into settings, sets flag C, starts the player for a
 * result, and clears flag A when nothing is playing.
 */
package com.talrivik.biblelib;

import android.content.Intent;

import app.map.MapController;
import app.model.Bookmark;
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
        Bookmark entry = (Bookmark)activity.bookmarks.get(index);
        AppSettings settings = AppSettings.getInstance(activity);
        settings.setBook(entry.getBook());
        settings.setChapter(entry.getChapter());
        settings.setVerse(entry.getVerse());
        uiFlags.setEnabledC(true);
        Intent intent = new Intent(activity, act_player.class);
        // An existing player is brought forward instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Request code 3000 routes the player's result back to this activity.
        activity.startActivityForResult(intent, 3000);
        if (!MapController.getInstance(activity).isPlaying())
            uiFlags.setEnabledA(false);
    }
}
