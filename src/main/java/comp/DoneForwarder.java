package comp;

import app.map.CompleteListener;

/**
 * Passes completion on to the PageView's chapterListener, and does nothing if none is set.
 */
final class DoneForwarder
    implements CompleteListener
{

    final PageView pageView;

    DoneForwarder(PageView paramPageView)
    {
        super();
        this.pageView = paramPageView;
    }

    @Override
    public final void onComplete()
    {
        if (pageView.chapterListener != null)
            pageView.chapterListener.onDone();
    }
}
