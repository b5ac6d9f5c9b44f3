package app.bible;

import android.view.View;

final class ChapterClickListener implements View.OnClickListener {
    final ChapterButtonAdapter adapter;

    ChapterClickListener(ChapterButtonAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The listener is read at click time. A listener set after binding still receives clicks, and
     * a null one ignores them.
     */
    public final void onClick(View v) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onVersionSelected((Integer) v.getTag());
        }
    }
}
