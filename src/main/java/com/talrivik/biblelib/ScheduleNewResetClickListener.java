/*
 * Confirm handler for the new-schedule reset dialog. It deletes every stored schedule entry,
 * refreshes the list's progress, shows a fixed toast, and then closes the dialog.
 */
package com.talrivik.biblelib;

import android.content.DialogInterface;

import app.bible.ScheduleStore;
import util.AppUtils;

final class ScheduleNewResetClickListener implements DialogInterface.OnClickListener {
    final act_schedule_new schedule;

    ScheduleNewResetClickListener(act_schedule_new schedule) {
        this.schedule = schedule;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ScheduleStore.deleteAll(schedule);
        // The recount comes after the delete so the adapter gets the emptied counts instead of the
        // old ones.
        schedule.schedules = ScheduleStore.countByBook(schedule);
        schedule.adapter.setProgressMap(schedule.schedules);
        schedule.adapter.notifyDataSetChanged();
        AppUtils.showToast(schedule, "\ucd08\uae30\ud654 \ub418\uc5c8\uc2b5\ub2c8\ub2e4.");
        dialog.cancel();
    }
}
