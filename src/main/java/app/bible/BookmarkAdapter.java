/*
 * Shows the bookmark list, one row per Bookmark in the Vector, with the row layout chosen by
 * viewMode. getView inflates a row only when no recycled view is given, and keeps the row's child
 * views in a BookmarkViewHolder stored as its tag. When setShowCheckBoxes is on, each row hides
 * its date and shows a check box. The box's id is set to the row position so BookmarkCheckListener
 * can find and update the matching Bookmark.
 */
package app.bible;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import app.model.Bookmark;
import com.talrivik.biblelib.R;

import java.text.SimpleDateFormat;
import java.util.Vector;

public final class BookmarkAdapter extends BaseAdapter {
    private Context context;
    /**
     * Package-visible so BookmarkCheckListener reads the same list this adapter displays.
     */
    Vector items;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
    /**
     * 0 selects the bookmark_row layout; any other value selects bookmark_row_secondary.
     */
    private int viewMode;
    private boolean showCheckBoxes;

    public BookmarkAdapter(Context context, Vector items, int viewMode) {
        this.context = context;
        this.items = items;
        this.viewMode = viewMode;
    }

    /**
     * Swaps only the list reference; the adapter's observers must still be notified before the new
     * rows appear.
     */
    public final void setItems(Vector items) {
        this.items = items;
    }

    public final void setShowCheckBoxes(boolean show) {
        this.showCheckBoxes = show;
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int index) {
        return this.items.get(index);
    }

    /**
     * Every item reports id 0, so ids cannot tell rows apart.
     */
    public final long getItemId(int index) {
        return 0L;
    }

    public final View getView(int index, View convertView, ViewGroup parent) {
        Bookmark entry = (Bookmark) this.items.get(index);
        BookmarkViewHolder viewHolder;
        View view;

        if (convertView == null) {
            if (this.viewMode == 0) {
                view = View.inflate(this.context, R.layout.bookmark_row, null);
            } else {
                view = View.inflate(this.context, R.layout.bookmark_row_secondary, null);
            }

            viewHolder = new BookmarkViewHolder();
            viewHolder.titleView = (TextView) view.findViewById(R.id.bookmark_title);
            viewHolder.descriptionView = (TextView) view.findViewById(R.id.bookmark_description);
            viewHolder.dateView = (TextView) view.findViewById(R.id.bookmark_date);
            viewHolder.checkBox = (CheckBox) view.findViewById(R.id.bookmark_check);
            view.setTag(viewHolder);
        } else {
            // Recycled rows already carry the holder set below, so the findViewById lookups are
            // not repeated.
            viewHolder = (BookmarkViewHolder) convertView.getTag();
            view = convertView;
        }

        if (entry != null) {
            viewHolder.titleView.setText(entry.getTitle());
            viewHolder.descriptionView.setText(entry.getDescription());
            viewHolder.dateView.setText(this.dateFormat.format(entry.getDate()));
            // 8 is View.GONE and 0 is View.VISIBLE, so the date and the check box swap places
            // depending on showCheckBoxes.
            viewHolder.dateView.setVisibility(this.showCheckBoxes ? 8 : 0);
            // The checked state comes from the Bookmark, not the recycled view, so a reused row
            // never shows another row's tick.
            viewHolder.checkBox.setChecked(entry.isChecked());
            viewHolder.checkBox.setVisibility(this.showCheckBoxes ? 0 : 8);
            // The view id carries the position, which lets the listener map a click back to items.
            viewHolder.checkBox.setId(index);
            viewHolder.checkBox.setContentDescription(entry.getTitle());
            viewHolder.checkBox.setOnClickListener(new BookmarkCheckListener(this));
        }

        return view;
    }
}
