/*
 * Click handler that BookButtonAdapter attaches to each book button to report the tapped position.
 */
package app.bible;

import android.view.View;

final class BookClickListener implements View.OnClickListener {
    final BookButtonAdapter adapter;

    BookClickListener(BookButtonAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The listener is read at click time. A listener set after binding still receives clicks, and
     * a null one ignores them.
     */
    public final void onClick(View v) {
        if (this.adapter.listener != null) {
            // getView always stores an Integer tag, so the cast holds for this adapter's buttons.
            this.adapter.listener.onBookSelected((Integer) v.getTag());
        }
    }
}
