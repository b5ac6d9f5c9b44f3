/*
 * FinishListener callback that sets the animator's zoom baseline when a pinch begins.
 */
package comp;

import app.map.FinishListener;

/**
 * Pinch start: the zoom starts from the present text size.
 */
final class PinchStartAction implements FinishListener {

    final PageView pageView;

    PinchStartAction(PageView pageView) {
        this.pageView = pageView;
    }

    @Override
    public final void onFinish() {
        // Each pinch starts from the size the previous one left behind.
        pageView.animator.setBaseZoom(pageView.textSize);
    }
}
