/*
 * Receives the search thread's result message on the handler's thread and drops it if the screen
 * is finishing. Otherwise it clears the busy flag, closes the progress dialog, and reports the
 * outcome.
 */
package com.talrivik.biblelib;

import android.os.Handler;
import android.os.Message;

import java.util.Vector;

import app.settings.UiFlags;
import util.AppUtils;

final class SearchResultHandler extends Handler {
    final act_search search;

    SearchResultHandler(act_search search) {
        this.search = search;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (!search.isFinishing()) {
            // Only arg1 0, the value the search thread sends, is handled; any other code is
            // ignored.
            switch (msg.arg1) {
                case 0:
                    Vector results = (Vector) msg.obj;
                    UiFlags.getInstance().setBusy(false);
                    search.searchProgress.dismiss();
                    // A null vector gets one fixed alert, and the adapter keeps whatever data it
                    // had before.
                    if (results == null) {
                        AppUtils.showAlert(search, "\uac80\uc0c9\ub41c \uc131\uacbd\uad6c\uc808\uc774 \uc5c6\uc2b5\ub2c8\ub2e4.");
                    } else {
                        AppUtils.showAlert(
                                search, results.size() + " \uac1c\uc758 \uc131\uacbd\uad6c\uc808\uc774 \uac80\uc0c9 \ub418\uc5c8\uc2b5\ub2c8\ub2e4.");
                        // The terms are read again from the query box here, so an edit made while
                        // the search ran changes the terms given to the adapter.
                        search.resultAdapter.setData(results, SearchThread.terms(search));
                        search.resultAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
