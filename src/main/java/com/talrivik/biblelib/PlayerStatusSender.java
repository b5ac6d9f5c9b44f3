package com.talrivik.biblelib;

import android.os.Message;

import app.map.UrlListener;

/**
 * Forwards a found URL to the player's refresh handler, so it is handled on that handler's thread.
 */
final class PlayerStatusSender implements UrlListener {
    final act_player player;

    PlayerStatusSender(act_player player) {
        this.player = player;
    }

    @Override
    public final void onUrlFound(String result) {
        Message msg = player.refreshHandler.obtainMessage();
        // arg1 4 is the tag the refresh handler switches on for this message.
        msg.arg1 = 4;
        msg.obj = result;
        player.refreshHandler.sendMessage(msg);
    }
}
