/*
 * Opens a chapter grid dialog for the tapped book and registers a callback that refreshes per-book
 * progress when the dialog stops.
 */
package com.talrivik.biblelib;

import android.view.View;
import android.widget.AdapterView;

import app.data.BibleData;
import comp.ChapterGridDialog;

final class ScheduleNewChapterClickListener implements AdapterView.OnItemClickListener {
    final act_schedule_new schedule;

    ScheduleNewChapterClickListener(act_schedule_new schedule) {
        this.schedule = schedule;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BibleData dataSource = BibleData.getInstance();
        // this list starts at book index 39
        int target = position + 39;
        // Row 2 gives target 41, so the dialog receives the length of verseCounts[41]; the final
        // argument here is 1, where the full-list listener passes 0.
        int verseCount = dataSource.verseCounts[target].length;
        ChapterGridDialog dialog = new ChapterGridDialog(schedule, target, verseCount, 1);
        dialog.setOnStopListener(new ScheduleNewDialogCallback(this));
        dialog.show();
    }
}
