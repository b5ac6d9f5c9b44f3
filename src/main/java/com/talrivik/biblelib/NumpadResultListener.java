/*
 * Forwards any completed selection to act_supplementnumpad.handleSelection for its numpad,
 * ignoring the book, chapter, verse and name it receives.
 */
package com.talrivik.biblelib;

import app.map.SelectionListener;

final class NumpadResultListener implements SelectionListener
{
    final act_supplementnumpad numpad;

    NumpadResultListener(act_supplementnumpad numpad)
    {
        this.numpad = numpad;
    }

    @Override
    public final void onSelectionMade(int book, int chapter, int verse, String bookName)
    {
        act_supplementnumpad.handleSelection(numpad);
    }
}
