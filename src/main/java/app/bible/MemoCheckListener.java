/*
 * Copies a memo row's checkbox state into the matching Notification in the adapter's items. The
 * lookup uses the checkbox id, which MemoListAdapter sets to the row position. Only the in-memory
 * object changes here.
 */
package app.bible;

import android.view.View;
import android.widget.CheckBox;

import app.model.Notification;

final class MemoCheckListener implements android.view.View.OnClickListener {
	final MemoListAdapter adapter;

	MemoCheckListener(MemoListAdapter memolistadapter) {
		adapter = memolistadapter;
	}

	public final void onClick(View v) {
		CheckBox checkbox = (CheckBox) v;
		Notification notification = (Notification) adapter.items
				.get(v.getId());
		notification.setEnabled(checkbox.isChecked());
	}
}
