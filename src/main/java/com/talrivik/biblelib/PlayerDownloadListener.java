/*
 * When the player reports a missing audio file, opens act_download at once with type 1002 and that
 * file name, under request code 6000. No confirmation dialog comes first, unlike
 * DownloadConfirmListener.
 */
package com.talrivik.biblelib;

import android.content.Intent;
import app.map.AudioMissingListener;

final class PlayerDownloadListener implements AudioMissingListener {
	
	final act_player playerActivity;
	
	PlayerDownloadListener(act_player activity){
		playerActivity = activity;
	}
	
	@Override
	public final void onAudioMissing(String fileName)
    {
        Intent intent = new Intent(playerActivity, act_download.class);
        intent.putExtra("download_type", 1002);
        intent.putExtra("download_filename", fileName);
        playerActivity.startActivityForResult(intent, 6000);
    }
}
