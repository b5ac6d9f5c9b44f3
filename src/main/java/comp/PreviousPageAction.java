/*
 * StopListener callback that steps PageView's pageIndex back by one with wrap-around.
 */
package comp;

import app.map.StopListener;

/**
 * After a right swipe: the previous page, wrapping from the first back to pageCount (the mirror of
 * NextPageAction).
 */
final class PreviousPageAction implements StopListener {

    final PageView pageView;

    PreviousPageAction(PageView pageView) {
        this.pageView = pageView;
    }

    @Override
    public final void onStop() {
        pageView.pageIndex = pageView.pageIndex - 1;
        // From index 0 it jumps to pageCount itself. For example, pageCount 3 gives 0 → 3, keeping
        // the same 0..pageCount range.
        if (pageView.pageIndex < 0)
            pageView.pageIndex = pageView.pageCount;
        // Neighbours are loaded before pageListener hears the new index.
        pageView.loadNeighbors(pageView.pageIndex);
        if (pageView.pageListener != null)
            pageView.pageListener.onIndexChanged(pageView.pageIndex);
    }
}
