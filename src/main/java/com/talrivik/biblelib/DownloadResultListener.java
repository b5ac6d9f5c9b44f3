package com.talrivik.biblelib;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import app.map.MapController;
import util.OnCompleteListener;

final class DownloadResultListener implements OnCompleteListener
{
    final act_download activity;

    DownloadResultListener(act_download activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onComplete(boolean success, boolean playNow)
    {
        // A failed download leaves the activity open with no result set.
        if (!success)
            return;

        // Both paths finish with RESULT_OK; only play-now starts playback, while the other posts
        // arg1 4 to the handler, which shows the toast and then finishes.
        if (playNow)
        {
            MapController.getInstance(this.activity).play(true);

            activity.setResult(Activity.RESULT_OK, new Intent());
            activity.finish();
        }
        else
        {
            Message msg = this.activity.handler.obtainMessage();
            msg.arg1 = act_download.MSG_FINISHED;
            this.activity.handler.sendMessage(msg);
        }
    }
}
