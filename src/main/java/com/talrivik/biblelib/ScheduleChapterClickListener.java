package com.talrivik.biblelib;

import android.view.View;
import android.widget.AdapterView;

import app.data.BibleData;
import comp.ChapterGridDialog;

final class ScheduleChapterClickListener implements AdapterView.OnItemClickListener {
    final act_schedule schedule;

    ScheduleChapterClickListener(act_schedule schedule) {
        this.schedule = schedule;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position is used directly as the book index. The length of that book's
        // verseCounts entry goes to the dialog.
        int verseCount = BibleData.getInstance().verseCounts[position].length;
        // The final argument is 0 here and 1 in the act_schedule_new listener.
        ChapterGridDialog dialog = new ChapterGridDialog(schedule, position, verseCount, 0);
        dialog.setOnStopListener(new ScheduleChapterDialogCallback(this));
        dialog.show();
    }
}
