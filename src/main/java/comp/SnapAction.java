package comp;

import app.map.CancelListener;

/**
 * Pinch end: redraws from the top at the new size and hands the size to verseListener to be saved.
 */
final class SnapAction implements CancelListener {

    final PageView pageView;

    SnapAction(PageView pageView) {
        this.pageView = pageView;
    }

    @Override
    public final void onCancel() {
        pageView.animator.resetOffset();
        pageView.drawFrame(pageView.surfaceWidth, pageView.surfaceHeight, 0, 0, false);
        if (pageView.verseListener != null)
            pageView.verseListener.onScaleChanged(pageView.textSize);
    }
}
