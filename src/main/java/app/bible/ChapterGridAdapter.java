/*
 * Builds a grid of numbered toggle buttons for one book's chapters, each checked when readChapters
 * holds a ScheduleEntry for that chapter. When enabled, every toggle gets a ChapterToggleListener
 * that writes the change through ScheduleStore and updates readChapters, the same map this adapter
 * reads on the next getView. setEnabled only affects buttons built after it is called.
 */
package app.bible;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ToggleButton;

import app.model.ScheduleEntry;

import java.util.Map;

/**
 * Grid with one toggle per chapter, where position 0 is chapter 1. A toggle is checked when
 * readChapters has an entry for its zero-based index.
 */
public final class ChapterGridAdapter extends BaseAdapter {
	Context context;
	/**
	 * This book index is used for every ScheduleStore write the listener makes; it is
	 * package-private so ChapterToggleListener can read it.
	 */
	int bookIndex;
	private int count;
	/**
	 * Maps zero-based chapter index to ScheduleEntry; ChapterToggleListener shares this map and
	 * changes it.
	 */
	Map readChapters;
	private int buttonSize;
	private boolean enabled;

	public ChapterGridAdapter(Context ctx, int i, int size, Map map) {
		context = ctx;
		bookIndex = i;
		count = size;
		readChapters = map;
		// Converts 30 dp to pixels: density 2.0 gives 60 px square buttons, and the int cast
		// truncates any fraction.
		buttonSize = (int) (30F * ctx.getResources().getDisplayMetrics().density);
	}

	public final void setEnabled(boolean flag) {
		enabled = flag;
	}

	public final int getCount() {
		return count;
	}

	public final Object getItem(int i) {
		return Integer.valueOf(i);
	}

	public final long getItemId(int i) {
		return 0L;
	}

	public final View getView(int i, View view, ViewGroup viewgroup) {
		ScheduleEntry entry = (ScheduleEntry) readChapters.get(Integer.valueOf(i));
		// A new button is built on every call, so convertView is ignored and state always comes
		// from readChapters.
		ToggleButton togglebutton = new ToggleButton(context);
		togglebutton.setContentDescription((new StringBuilder(
				String.valueOf(i + 1))).append("장").toString());
		togglebutton
				.setBackgroundResource(com.talrivik.biblelib.R.drawable.chapter_toggle);
		togglebutton.setLayoutParams(new AbsListView.LayoutParams(buttonSize,
				buttonSize));
		// 17 is Gravity.CENTER, which centers the chapter number in the button.
		togglebutton.setGravity(17);
		togglebutton.setPadding(0, 0, 0, 0);
		StringBuilder stringbuilder = new StringBuilder();
		String s = (new StringBuilder(String.valueOf(i + 1))).toString();
		togglebutton.setText(stringbuilder.append(s).toString());
		StringBuilder stringbuilder1 = new StringBuilder();
		String s1 = (new StringBuilder(String.valueOf(i + 1))).toString();
		togglebutton.setTextOff(stringbuilder1.append(s1).toString());
		StringBuilder stringbuilder2 = new StringBuilder();
		String s2 = (new StringBuilder(String.valueOf(i + 1))).toString();
		togglebutton.setTextOn(stringbuilder2.append(s2).toString());
		// The view id carries the zero-based chapter index, and ChapterToggleListener reads it
		// back as the chapter to store.
		togglebutton.setId(i);
		togglebutton.setEnabled(enabled);
		togglebutton.setFocusable(enabled);
		togglebutton.setClickable(enabled);
		boolean flag = false;
		if (entry != null) {
			flag = true;
		} else {
			flag = false;
		}
		togglebutton.setChecked(flag);
		// A disabled grid gets no listener, so its buttons only display state.
		if (enabled) {
			togglebutton.setOnClickListener(new ChapterToggleListener(this));
		}
		return togglebutton;
	}
}
