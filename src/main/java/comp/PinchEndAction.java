/*
 * Pinch-end callback, registered as a CancelListener on PageView's gesture handling.
 */
package comp;

import app.map.CancelListener;

/**
 * Pinch end: redraws from the top at the new size and hands the size to scaleListener to be saved.
 */
final class PinchEndAction implements CancelListener {

    final PageView pageView;

    PinchEndAction(PageView pageView) {
        this.pageView = pageView;
    }

    @Override
    public final void onCancel() {
        // The pan offset is cleared first, so the redraw from 0,0 starts from the top.
        pageView.animator.resetOffset();
        pageView.drawFrame(pageView.surfaceWidth, pageView.surfaceHeight, 0, 0, false);
        // textSize here is the final value that ZoomAction clamped during the pinch.
        if (pageView.scaleListener != null)
            pageView.scaleListener.onScaleChanged(pageView.textSize);
    }
}
