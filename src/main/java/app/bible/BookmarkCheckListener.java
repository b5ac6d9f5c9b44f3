package app.bible;

import android.view.View;
import android.widget.CheckBox;

import app.model.Bookmark;

/**
 * Copies a check box's new state into the Bookmark at the position stored as the box's view id, so
 * selections survive row reuse.
 */
final class BookmarkCheckListener implements View.OnClickListener {
    final BookmarkAdapter adapter;

    BookmarkCheckListener(BookmarkAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(View v) {
        CheckBox checkBox = (CheckBox) v;
        Bookmark entry = (Bookmark) this.adapter.items.get(v.getId());
        entry.setChecked(checkBox.isChecked());
    }
}
