package comp;

import app.map.AmountListener;

/**
 * Pinch step: the zoom becomes the text size, kept within minGap .. minWidth, and the page is
 * redrawn.
 */
final class FlingAction implements AmountListener {

    final PageView pageView;

    FlingAction(PageView pageView) {
        this.pageView = pageView;
    }

    @Override
    public final void onAmount(float amount) {
        pageView.textSize = Math.max(pageView.minGap, Math.min(pageView.minWidth, amount));
        pageView.drawFrame(pageView.surfaceWidth, pageView.surfaceHeight, 0, 0, false);
    }
}
