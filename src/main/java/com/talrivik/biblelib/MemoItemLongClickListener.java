package com.talrivik.biblelib;

import android.view.View;
import android.widget.AdapterView;
import app.model.Notification;
import comp.AdViewDialog;

final class MemoItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
	final act_memo memoActivity;
	
	MemoItemLongClickListener(act_memo act_memo1){
		memoActivity = act_memo1;
	}
	
	@Override
	public final boolean onItemLongClick(AdapterView adapterview, View view, int i, long l)
    {
        // The position indexes memoActivity.memos directly, so that list must match the adapter's
        // order. Returning true consumes the press.
        AdViewDialog advieweialog = new AdViewDialog(memoActivity, (Notification)memoActivity.memos.get(i));
        advieweialog.setRefreshListener(new MemoDeleteConfirmListener(this));
        advieweialog.show();
        return true;
    }
}
