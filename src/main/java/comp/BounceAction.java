package comp;

import app.map.FinishListener;

/**
 * Pinch start: the zoom starts from the present text size.
 */
final class BounceAction implements FinishListener {

    final PageView pageView;

    BounceAction(PageView pageView) {
        this.pageView = pageView;
    }

    @Override
    public final void onFinish() {
        pageView.animator.setBaseZoom(pageView.textSize);
    }
}
