/*
 * Handles the positive button of the notice dialog built for arg1 4 in PlayerMessageHandler. It
 * closes the dialog and opens act_download from the player activity for the file name captured at
 * construction.
 */
package com.talrivik.biblelib;

import android.content.DialogInterface;
import android.content.Intent;

final class DownloadConfirmListener implements android.content.DialogInterface.OnClickListener {
	
	final PlayerMessageHandler handler;
	final String fileName;
	
	DownloadConfirmListener(PlayerMessageHandler messageHandler,String fileName){
		handler = messageHandler;
		this.fileName = fileName;
	}
	
	@Override
	public final void onClick(DialogInterface dialoginterface, int which)
    {
        dialoginterface.cancel();
        Intent intent = new Intent(handler.playerActivity, act_download.class);
        // These extras and request code 6000 match what PlayerDownloadListener sends.
        intent.putExtra("download_type", 1002);
        intent.putExtra("download_filename", fileName);
        handler.playerActivity.startActivityForResult(intent, 6000);
    }
}
