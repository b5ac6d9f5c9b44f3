/*
 * Storage-unmount callback that never touches the UI itself. It posts a tagged message to the
 * player's refresh handler, which does the UI work on its own thread.
 */
package com.talrivik.biblelib;

import android.os.Message;
import app.map.StorageUnmountedListener;

final class PlayerUnmountedListener implements StorageUnmountedListener {
	final act_player playerActivity;
	PlayerUnmountedListener(act_player activity){
		playerActivity = activity;
	}
	
	@Override
	public final void onStorageUnmounted()
    {
        // Posts arg1 7 so the UI handler shows its message dialog.
        Message message = playerActivity.refreshHandler.obtainMessage();
        message.arg1 = 7;
        playerActivity.refreshHandler.sendMessage(message);
    }
}
