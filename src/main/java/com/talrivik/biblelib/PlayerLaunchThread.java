/*
 * On a worker thread, this stores the chosen passage's position in the shared settings, marks the
 * player as opened from search, and starts the player screen with request code 9000. The busy flag
 * is cleared only when the map controller reports that nothing is playing.
 */
package com.talrivik.biblelib;

import android.content.Intent;

import app.map.MapController;
import app.model.Dimensions;
import app.settings.AppSettings;
import app.settings.UiFlags;

final class PlayerLaunchThread extends Thread {
    final act_search search;
    final Dimensions passage;

    PlayerLaunchThread(act_search search, Dimensions passage) {
        this.search = search;
        this.passage = passage;
    }

    @Override
    public final void run() {
        UiFlags uiState = UiFlags.getInstance();
        AppSettings preferences = AppSettings.getInstance(search);
        // Height, depth and padding of the Dimensions value are written as book, chapter and
        // verse, in that order.
        preferences.setBook(passage.getHeight());
        preferences.setChapter(passage.getDepth());
        preferences.setVerse(passage.getPadding());
        uiState.setOpenedFromSearch(true);
        Intent intent = new Intent(search, act_player.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        search.startActivityForResult(intent, 9000);
        if (!MapController.getInstance(search).isPlaying()) {
            uiState.setBusy(false);
        }
    }
}
