/*
 * Dialog button handler that only cancels its dialog; the click never reads the held schedule
 * screen.
 */
package com.talrivik.biblelib;

import android.content.DialogInterface;

final class ScheduleCancelClickListener implements DialogInterface.OnClickListener {
    final act_schedule schedule;

    ScheduleCancelClickListener(act_schedule schedule) {
        this.schedule = schedule;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
