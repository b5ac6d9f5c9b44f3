/*
 * Shows memos, each a Notification, with a title, a description and a date formatted as
 * yyyy/MM/dd. In check mode (setShowChecks(true)) the date is hidden and a checkbox appears
 * instead, bound to the Notification's enabled flag through MemoCheckListener. Rows keep a
 * MemoViewHolder in the view tag. setItems replaces the backing Vector without notifying the list.
 */
package app.bible;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import app.model.Notification;
import com.talrivik.biblelib.R;

import java.text.SimpleDateFormat;
import java.util.Vector;

public final class MemoListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * This field is package-private so MemoCheckListener can look up the Notification by row
	 * position.
	 */
	Vector items;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
	/**
	 * 0 inflates memo_item; any other value inflates memo_item_alt.
	 */
	private int layoutMode;
	private boolean showChecks;

	public MemoListAdapter(Context ctx, Vector vector) {
		context = ctx;
		items = vector;
		layoutMode = 0;
	}

	public final void setItems(Vector vector) {
		items = vector;
	}

	public final void setShowChecks(boolean flag) {
		showChecks = flag;
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int i) {
		return items.get(i);
	}

	public final long getItemId(int i) {
		return 0L;
	}

	public final View getView(int i, View view, ViewGroup viewgroup) {
		MemoViewHolder memoviewholder = null;
		Notification notification = (Notification) items.get(i);
		if (view == null) {
			View v = null;
			if (layoutMode == 0) {
				v = View.inflate(context,
						R.layout.memo_item, null);
			} else {
				v = View.inflate(context,
						R.layout.memo_item_alt, null);
			}
			memoviewholder = new MemoViewHolder();
			memoviewholder.titleView = ((TextView) v
					.findViewById(R.id.title));
			memoviewholder.descView = ((TextView) v
					.findViewById(R.id.content));
			memoviewholder.dateView = ((TextView) v
					.findViewById(R.id.date));
			memoviewholder.checkBox = ((CheckBox) v
					.findViewById(R.id.check));
			view = v;
			view.setTag(memoviewholder);
		} else {
			memoviewholder = (MemoViewHolder) view.getTag();
		}
		// A null item leaves a recycled row showing its previous contents.
		if (notification != null) {
			memoviewholder.titleView.setText(notification.getTitle());
			memoviewholder.descView.setText(notification.getSubtitle());
			TextView textview = memoviewholder.dateView;
			String s = dateFormat.format(notification.getTimestamp());
			textview.setText(s);
			int j = 0;
			// 8 is View.GONE and 0 is View.VISIBLE, so the date and the checkbox are shown in
			// turn, never together.
			if (!showChecks) {
				j = 0;
			} else {
				j = 8;
			}
			memoviewholder.dateView.setVisibility(j);
			memoviewholder.checkBox.setChecked(notification.isEnabled());
			int k = 0;
			if (!showChecks) {
				k = 8;
			} else {
				k = 0;
			}
			memoviewholder.checkBox.setVisibility(k);
			// The row position is stored as the checkbox id, and the listener is reset on every
			// bind, so a recycled row points at its current item.
			memoviewholder.checkBox.setId(i);
			memoviewholder.checkBox.setOnClickListener(new MemoCheckListener(
					this));
		}
		return view;
	}
}
