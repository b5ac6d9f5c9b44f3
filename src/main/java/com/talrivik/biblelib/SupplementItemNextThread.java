/*
 * One-shot worker thread for the supplement item screen. Start a fresh instance for each step,
 * because a Thread cannot be started twice.
 */
package com.talrivik.biblelib;

import app.map.MapController;

final class SupplementItemNextThread extends Thread
{
    final act_supplementitem item;

    SupplementItemNextThread(act_supplementitem item)
    {
        this.item = item;
    }

    /**
     * Runs nextVerse on the controller for this activity, off the calling thread.
     */
    public final void run()
    {
        MapController.getInstance(item).nextVerse();
    }
}
