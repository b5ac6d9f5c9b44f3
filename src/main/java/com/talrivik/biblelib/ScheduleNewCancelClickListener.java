/*
 * Dialog button handler that only cancels its dialog; the click never uses the held new-schedule
 * screen.
 */
package com.talrivik.biblelib;

import android.content.DialogInterface;

final class ScheduleNewCancelClickListener implements DialogInterface.OnClickListener {
    final act_schedule_new schedule;

    ScheduleNewCancelClickListener(act_schedule_new schedule) {
        this.schedule = schedule;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
