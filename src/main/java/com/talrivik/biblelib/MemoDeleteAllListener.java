/*
 * Dialog button listener for act_memo that deletes every listed memo whose isEnabled flag is set,
 * through MemoStore. It then reloads the list from the store and gives it to the adapter.
 */
package com.talrivik.biblelib;

import android.content.DialogInterface;
import app.bible.MemoStore;
import app.model.Notification;

final class MemoDeleteAllListener implements android.content.DialogInterface.OnClickListener {
	final act_memo memoActivity;
	
	MemoDeleteAllListener(act_memo activity){
		memoActivity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialoginterface, int which)
    {
        dialoginterface.cancel();
        MemoStore memostore = MemoStore.getInstance();
        int j = 0;
        for(; j < memoActivity.memos.size(); j++)
        {
            Notification notification = (Notification)memoActivity.memos.get(j);
            // The memo's priority value is the key that deleteMemo receives.
            if(notification.isEnabled())
                MemoStore.deleteMemo(memoActivity, notification.getPriority());
        }

        // memos is replaced only after the loop, so the indices stay valid while deleting. The
        // adapter then shows whatever the store now returns.
        memoActivity.memos = memostore.getAllMemos(memoActivity);
        memoActivity.adapter.setItems(memoActivity.memos);
        memoActivity.adapter.notifyDataSetChanged();
    }
}
