/*
 * Passes a tapped search result row to the search screen, which works from the row's view rather
 * than its position or id.
 */
package com.talrivik.biblelib;

import android.view.View;
import android.widget.AdapterView;

final class SearchResultClickListener implements AdapterView.OnItemClickListener {
    final act_search search;

    SearchResultClickListener(act_search search) {
        this.search = search;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        search.moveToResult(view);
    }
}
