/*
 * Starts the tapped memo through act_memo.runMemoThread with its list position. Taps are ignored
 * while the activity's editing flag is set.
 */
package com.talrivik.biblelib;

import android.view.View;
import android.widget.AdapterView;

final class MemoItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final act_memo memoActivity;
	
	MemoItemClickListener(act_memo activity){
		memoActivity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView adapterview, View view, int position, long id)
    {
        if(!memoActivity.editing)
        {
            memoActivity.runMemoThread(position);
        }
    }
}
