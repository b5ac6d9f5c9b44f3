/*
 * When the chapter grid dialog stops, this recounts stored schedule entries per book, stores the
 * map on the schedule screen, hands it to the adapter, and asks the list to redraw.
 */
package com.talrivik.biblelib;

import app.bible.ScheduleStore;
import comp.OnStopListener;

final class ScheduleChapterDialogCallback implements OnStopListener {
    final ScheduleChapterClickListener listener;

    ScheduleChapterDialogCallback(ScheduleChapterClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onStopped() {
        listener.schedule.schedules = ScheduleStore.countByBook(listener.schedule);
        listener.schedule.adapter.setProgressMap(listener.schedule.schedules);
        listener.schedule.adapter.notifyDataSetChanged();
    }
}
