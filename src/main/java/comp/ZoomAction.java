/*
 * AmountListener callback, called on each step of a pinch.
 */
package comp;

import app.map.AmountListener;

/**
 * Pinch step: the zoom becomes the text size, kept within minTextSize .. maxTextSize, and the
 * page is redrawn.
 */
final class ZoomAction implements AmountListener {

    final PageView pageView;

    ZoomAction(PageView pageView) {
        this.pageView = pageView;
    }

    @Override
    public final void onAmount(float amount) {
        // For example, with minTextSize 10 and maxTextSize 40, an amount of 55 gives 40 and an
        // amount of 7 gives 10.
        pageView.textSize = Math.max(pageView.minTextSize, Math.min(pageView.maxTextSize, amount));
        // Redrawn from offset 0,0 on every step.
        pageView.drawFrame(pageView.surfaceWidth, pageView.surfaceHeight, 0, 0, false);
    }
}
