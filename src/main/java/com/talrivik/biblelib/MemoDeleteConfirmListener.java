/*
 * Refresh callback for the memo view dialog. It reaches act_memo through the long-click listener,
 * reloads all memos from MemoStore and notifies the adapter, so the list shows the store's current
 * contents.
 */
package com.talrivik.biblelib;

import app.bible.MemoStore;
import comp.RefreshListener;

final class MemoDeleteConfirmListener implements RefreshListener {
	final MemoItemLongClickListener parent;
	
	MemoDeleteConfirmListener(MemoItemLongClickListener longClickListener){
		parent = longClickListener;
	}
	
	@Override
	public final void onRefresh()
    {
        MemoStore memostore = MemoStore.getInstance();
        parent.memoActivity.memos = memostore.getAllMemos(parent.memoActivity);
        parent.memoActivity.adapter.setItems(parent.memoActivity.memos);
        parent.memoActivity.adapter.notifyDataSetChanged();
    }
}
