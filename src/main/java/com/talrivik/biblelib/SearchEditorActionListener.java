/*
 * Starts a search when the keyboard's search action fires. It returns true only in that case, so
 * any other action keeps its default handling.
 */
package com.talrivik.biblelib;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final act_search search;

    SearchEditorActionListener(act_search search) {
        this.search = search;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean consumed = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search.searchNow(null);
            consumed = true;
        }
        return consumed;
    }
}
