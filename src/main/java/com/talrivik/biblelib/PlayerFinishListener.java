/*
 * Runs when the map side reports ready and, if a next step was flagged as pending, clears that
 * flag before advancing the player exactly once.
 */
package com.talrivik.biblelib;

import app.map.ReadyListener;
import app.settings.UiFlags;

final class PlayerFinishListener implements ReadyListener {
    final act_player player;

    PlayerFinishListener(act_player player) {
        this.player = player;
    }

    @Override
    public final void onReady() {
        UiFlags uiState = UiFlags.getInstance();
        if (uiState.isNextPending()) {
            uiState.setNextPending(false);
            player.onClickNext();
        }
    }
}
