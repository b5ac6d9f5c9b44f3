/*
 * CompleteListener callback that turns a completed gesture on PageView into a call to its
 * tapListener's onDone.
 */
package comp;

import app.map.CompleteListener;

/**
 * Passes a tap on to the PageView's tapListener, and does nothing if none is set.
 */
final class TapForwarder
    implements CompleteListener
{

    final PageView pageView;

    TapForwarder(PageView paramPageView)
    {
        super();
        this.pageView = paramPageView;
    }

    @Override
    public final void onComplete()
    {
        if (pageView.tapListener != null)
            pageView.tapListener.onDone();
    }
}
