/*
 * On a long press, opens a MemoViewDialog for the memo at that position. The dialog gets a
 * MemoDeleteConfirmListener, so the list reloads when the dialog reports a refresh.
 */
package com.talrivik.biblelib;

import android.view.View;
import android.widget.AdapterView;
import app.model.Notification;
import comp.MemoViewDialog;

final class MemoItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
	final act_memo memoActivity;
	
	MemoItemLongClickListener(act_memo activity){
		memoActivity = activity;
	}
	
	@Override
	public final boolean onItemLongClick(AdapterView adapterview, View view, int position, long id)
    {
        MemoViewDialog dialog = new MemoViewDialog(memoActivity, (Notification)memoActivity.memos.get(position));
        dialog.setRefreshListener(new MemoDeleteConfirmListener(this));
        dialog.show();
        // Returning true consumes the long press, so the ordinary item click does not also fire.
        return true;
    }
}
