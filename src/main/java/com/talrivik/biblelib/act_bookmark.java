/*
 * Bookmark list screen with an edit mode for checking and deleting many entries. onCreate sets up
 * an empty list and its adapter; onResume reloads the bookmarks from BookmarkDb on each return. A
 * tap opens a bookmark through openBookmark, a long press asks to delete one entry, and the delete
 * and cancel dialog listeners receive this activity. The shared UiFlags busy flag keeps a second
 * tap from starting another playback thread.
 */
package com.talrivik.biblelib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.data.BibleData;
import app.bible.BookmarkAdapter;
import app.bible.BookmarkDb;
import app.model.Bookmark;
import app.settings.UiFlags;

import comp.EmActivity;

import java.util.Vector;

import util.AppUtils;

public class act_bookmark extends EmActivity {

	private LinearLayout selectionLayout;
	private LinearLayout editLayout;
	private ListView bookmarkList;
	/**
	 * Holds Bookmark objects. The adapter must be handed this vector again through setItems each
	 * time it is replaced.
	 */
	Vector bookmarks;
	BookmarkAdapter bookmarkAdapter;
	/**
	 * Read by the listener classes. Toggled only by editList.
	 */
	boolean editMode;
	/**
	 * Tracks the last select-all toggle, not what the user has checked by hand.
	 */
	private boolean allSelected;

	/**
	 * Inflates the layout again and rebinds the existing adapter and listeners. It is called from
	 * both onCreate and onConfigurationChanged.
	 */
	private void setupViews() {
		setContentView(R.layout.bookmark);
		this.selectionLayout = (LinearLayout) findViewById(R.id.llSelection);
		this.editLayout = (LinearLayout) findViewById(R.id.llEdit);
		this.bookmarkList = (ListView) findViewById(R.id.lvBookmark);
		this.bookmarkList.setAdapter(this.bookmarkAdapter);
		this.bookmarkList.setOnItemClickListener(new BookmarkItemClickListener(this));
		this.bookmarkList.setOnItemLongClickListener(new BookmarkItemLongClickListener(this));
	}

	/**
	 * Static, so the item-click listener can call it with the tapped position. Taps are ignored
	 * while the busy flag is set or the list is null.
	 */
	static void openBookmark(act_bookmark activity, int position) {
		if (activity.bookmarks != null) {
			UiFlags flags = UiFlags.getInstance();
			if (!flags.isBusy()) {
				Bookmark entry = (Bookmark) activity.bookmarks.get(position);
				BibleData catalog = BibleData.getInstance();
				// bookmarks past the last book belong to the supplements, which no longer support them
				if (entry.getBook() > catalog.books.length - 1) {
					BookmarkDb db = BookmarkDb.getInstance();
					// The reload and toast run only if the delete reports at least one removed
					// row.
					if (BookmarkDb.deleteBookmark(activity, entry.getId()) > 0) {
						activity.bookmarks = db.loadBookmarks(activity);
						activity.bookmarkAdapter.setItems(activity.bookmarks);
						activity.bookmarkAdapter.notifyDataSetChanged();
						AppUtils.showToast(activity, "부록은 책갈피를 지원하지 않게 변경 되어 목록은 자동으로 삭제됩니다.");
					}
				} else {
					// The flag is set before the thread starts, so a second tap that arrives
					// meanwhile is dropped by the check above.
					flags.setBusy(true);
					new BookmarkPlayThread(activity, position).start();
				}
			}
		}
	}

	/**
	 * Asks before deleting the single bookmark at position. The confirm listener gets that
	 * position.
	 */
	static void confirmDelete(act_bookmark activity, int position) {
		AlertDialog.Builder adBuilder = new AlertDialog.Builder(activity);
		adBuilder.setMessage("선택하신 책갈피를 삭제 하시겠습니까?").setCancelable(false)
				.setPositiveButton("네", new BookmarkDeleteListener(activity, position))
				.setNegativeButton("아니오", new BookmarkDialogCancelListener(activity));
		adBuilder.create().show();
	}

	public void backToParent(View view) {
		setResult(Activity.RESULT_CANCELED, new Intent());
		finish();
	}

	/**
	 * Switches between the normal bar and the selection bar and shows or hides checkboxes.
	 * notifyDataSetChanged redraws the rows.
	 */
	public void editList(View view) {
		if (this.editMode) {
			this.editMode = false;
			this.bookmarkAdapter.setShowCheckBoxes(false);
			this.selectionLayout.setVisibility(View.GONE);
			this.editLayout.setVisibility(View.VISIBLE);
		} else {
			this.editMode = true;
			this.selectionLayout.setVisibility(View.VISIBLE);
			this.editLayout.setVisibility(View.GONE);
			this.bookmarkAdapter.setShowCheckBoxes(true);
		}
		this.bookmarkAdapter.notifyDataSetChanged();
	}

	@Override
	public void onBackPressed() {
		backToParent(null);
	}

	/**
	 * The view tree is rebuilt on rotation, while the fields above keep their values.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setupViews();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapter needs a non-null list before onResume fills it.
		this.bookmarks = new Vector();
		this.bookmarkAdapter = new BookmarkAdapter(this, this.bookmarks, 0);
		setupViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		this.bookmarks = BookmarkDb.getInstance().loadBookmarks(this);
		this.bookmarkAdapter.setItems(this.bookmarks);
		this.bookmarkAdapter.notifyDataSetChanged();
	}

	/**
	 * Sets every entry to the new toggle value. Pressing twice clears all checks, even entries
	 * checked by hand.
	 */
	public void onSelectAll(View view) {
		if (this.allSelected) {
			this.allSelected = false;
		} else {
			this.allSelected = true;
		}
		for (int i = 0; i < this.bookmarks.size(); i++) {
			((Bookmark) this.bookmarks.get(i)).setChecked(this.allSelected);
		}
		this.bookmarkAdapter.notifyDataSetChanged();
	}

	/**
	 * Stops at the first checked entry. No dialog opens when nothing is checked, including when
	 * the list is empty.
	 */
	public void onSelectionDelete(View view) {
		int i = 0;
		boolean isChecked = false;
		while (true) {
			if (i >= this.bookmarks.size()) {
				break;
			} else if (((Bookmark) this.bookmarks.get(i)).isChecked()) {
				isChecked = true;
				break;
			} else {
				i++;
			}
		}
		if (!isChecked) {
			AppUtils.showToast(this, "선택된 책갈피가 없습니다.");
		} else {
			AlertDialog.Builder adBuilder = new AlertDialog.Builder(this);
			adBuilder.setMessage("선택하신 책갈피를 삭제 하시겠습니까?").setCancelable(false)
					.setPositiveButton("네", new BookmarkDeleteCheckedListener(this))
					.setNegativeButton("아니오", new BookmarkCancelListener(this));
			adBuilder.create().show();
		}
	}
}
