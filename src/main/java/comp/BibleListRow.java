/*
 * Links a BibleListView to one row's index and the rectangle that row occupies.
 */
package comp;

import android.graphics.Rect;

public final class BibleListRow {
    final BibleListView  list;
    Rect  rect;
    int index;

    public BibleListRow(BibleListView view, Rect rect, int i) {
        list = view;
        this.rect = rect;
        index = i;
    }
}
