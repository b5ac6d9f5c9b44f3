/*
 * Handles a tap on a chapter toggle. A newly checked chapter is inserted into ScheduleStore and
 * added to the adapter's readChapters; an unchecked one is deleted by book and chapter and removed
 * from the map. The map changes before the store's result is checked, and a nonpositive result
 * shows an alert.
 */
package app.bible;

import android.view.View;
import android.widget.ToggleButton;

import app.model.ScheduleEntry;
import util.AppUtils;

final class ChapterToggleListener implements android.view.View.OnClickListener {
	final ChapterGridAdapter adapter;

	ChapterToggleListener(ChapterGridAdapter chaptergridadapter) {
		adapter = chaptergridadapter;
	}

	public final void onClick(View v) {
		ScheduleStore schedulestore = ScheduleStore.getInstance();
		long id;
		if (((ToggleButton) v).isChecked()) {
			id = schedulestore.insertSchedule(adapter.context, adapter.bookIndex, v.getId());
			adapter.readChapters.put(Integer.valueOf(v.getId()),
					new ScheduleEntry((int) id, adapter.bookIndex, v.getId()));
		} else {
			id = ScheduleStore.deleteByChapter(adapter.context, adapter.bookIndex,
					v.getId());
			adapter.readChapters.remove(Integer.valueOf(v.getId()));
		}
		// insert returns -1 on failure and delete returns a row count, so deleting 0 rows also
		// raises the alert.
		if (id <= 0L) {
			AppUtils.showAlert(adapter.context,
					"오류가 발생하였습니다. 다시 시도하여 주십시오.");
		}
	}
}
