/*
 * Region callback adapter for the number pad screen.
 */
package com.talrivik.biblelib;

import app.map.RegionListener;

/**
 * Passes each laid-out page's reading to the number pad, so the shown number follows a swipe.
 */
final class NumpadPageListener implements RegionListener
{
    final act_supplementnumpad numpad;

    NumpadPageListener(act_supplementnumpad numpad)
    {
        this.numpad = numpad;
    }

    @Override
    public final void onRegionChanged(int book, int chapter, int index, int count)
    {
        // book and chapter are dropped, so only index and count reach handlePage. handlePage is
        // static, so the numpad is passed to it explicitly.
        act_supplementnumpad.handlePage(numpad, index, count);
    }
}
