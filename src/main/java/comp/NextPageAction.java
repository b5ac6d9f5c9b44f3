/*
 * Page-advance callback, registered as a StartListener. It moves PageView's pageIndex forward by
 * one with wrap-around, reloads the neighbouring pages and then informs pageListener.
 */
package comp;

import app.map.StartListener;

final class NextPageAction
    implements StartListener
{

    /**
     * The callback writes this view's pageIndex field directly; there is no setter.
     */
    final PageView pageView;

    NextPageAction(PageView paramPageView)
    {
        super();
        this.pageView = paramPageView;
    }

    @Override
    public final void onStart()
    {
        // Advance to the next page, wrapping back to the first after the last one.
        pageView.pageIndex = pageView.pageIndex + 1;
        // The index reaches pageCount itself before resetting, so indices run 0..pageCount. For
        // example, with pageCount 3 the sequence is 0, 1, 2, 3, 0.
        if (pageView.pageIndex > pageView.pageCount)
            pageView.pageIndex = 0;
        // The neighbours are loaded before listeners are told, so a listener sees the new page
        // already prepared.
        pageView.loadNeighbors(pageView.pageIndex);
        if (pageView.pageListener != null)
            pageView.pageListener.onIndexChanged(pageView.pageIndex);
    }
}
