/*
 * Forwards each touch event to BibleListView.handleTouch together with the scroll view's current
 * vertical offset.
 */
package comp;

import android.view.MotionEvent;
import android.view.View;

final class BibleListTouchListener implements View.OnTouchListener{
    BibleListTouchListener(BibleListView view){
        this.view = view;
    }
    @Override
    public final boolean onTouch(View _view, MotionEvent event) {
        BibleListView.handleTouch(view, event, view.scrollView.getScrollY());
        // Returning false leaves the event unconsumed, so the touched view's own touch handling
        // still runs.
        return false;
    }

    final BibleListView view;
}
