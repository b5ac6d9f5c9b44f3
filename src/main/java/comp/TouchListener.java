/*
 * Touch hook for the score view. All gesture recognition is done by PageView's animator.
 */
package comp;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hands every touch on the score to the PageView's PageScroller.
 */
final class TouchListener implements View.OnTouchListener {

    final PageView pageView;

    TouchListener(PageView pageView) {
        this.pageView = pageView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        pageView.animator.onTouchEvent(event);
        // Always returning true makes the view consume every event, so the rest of each gesture
        // keeps arriving here.
        return true;
    }
}
