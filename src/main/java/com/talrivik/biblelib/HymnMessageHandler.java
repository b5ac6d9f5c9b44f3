/*
 * Refreshes act_hymn's display when a message's arg1 is 1, on the thread whose looper this handler
 * was created with; any other arg1 is ignored.
 */
package com.talrivik.biblelib;

import android.os.Handler;
import android.os.Message;

final class HymnMessageHandler extends Handler {
	final act_hymn hymnActivity;
	
	HymnMessageHandler(act_hymn activity){
		hymnActivity = activity;
	}
	@Override
	public final void handleMessage(Message message)
    {
        switch(message.arg1)
        {
        case 1:
            hymnActivity.updateDisplay();
            break;
        }
    }
}
