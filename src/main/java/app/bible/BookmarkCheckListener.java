package app.bible;

import android.view.View;
import android.widget.CheckBox;

import app.model.Entry;

final class BookmarkCheckListener implements View.OnClickListener {
    final BookmarkAdapter adapter;

    BookmarkCheckListener(BookmarkAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The view id is the row index set in BookmarkAdapter.getView, so it must still be valid in
     * items when the click arrives.
     */
    public final void onClick(View v) {
        CheckBox checkBox = (CheckBox) v;
        Entry entry = (Entry) this.adapter.items.get(v.getId());
        entry.setVisible(checkBox.isChecked());
    }
}
