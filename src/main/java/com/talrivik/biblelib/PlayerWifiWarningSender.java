/*
 * Thin bridge from WifiWarningListener callbacks to the player's message queue.
 */
package com.talrivik.biblelib;

import android.os.Message;

import app.map.WifiWarningListener;

/**
 * Forwards the name of a chapter's audio file that is not yet stored, when the Wi-Fi warning is on
 * and no Wi-Fi is connected, to the player's refresh handler, which asks on its thread whether to
 * download it over the mobile network.
 */
final class PlayerWifiWarningSender implements WifiWarningListener {
    final act_player player;

    PlayerWifiWarningSender(act_player player) {
        this.player = player;
    }

    @Override
    public final void onWifiWarning(String fileName) {
        // obtainMessage returns a message bound to refreshHandler, which sendMessage then queues.
        Message msg = player.refreshHandler.obtainMessage();
        // arg1 4 is the tag the refresh handler switches on for this message.
        msg.arg1 = 4;
        // The file name travels in obj, so the handler has to cast it back to String.
        msg.obj = fileName;
        player.refreshHandler.sendMessage(msg);
    }
}
