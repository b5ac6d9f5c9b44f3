/*
 * One-shot worker thread for the supplement item screen. Start a fresh instance for each step,
 * because a Thread cannot be started twice.
 */
package com.talrivik.biblelib;

import app.map.MapController;

final class SupplementItemPrevThread extends Thread
{
    final act_supplementitem item;

    SupplementItemPrevThread(act_supplementitem item)
    {
        this.item = item;
    }

    /**
     * Runs previousVerse on the controller for this activity, off the calling thread.
     */
    public final void run()
    {
        MapController.getInstance(item).previousVerse();
    }
}
