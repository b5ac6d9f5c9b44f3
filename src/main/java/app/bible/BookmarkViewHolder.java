/*
 * Keeps a bookmark row's child views so reused rows skip lookups.
 */
package app.bible;

import android.widget.CheckBox;
import android.widget.TextView;

final class BookmarkViewHolder {
    TextView titleView;
    TextView descriptionView;
    TextView dateView;
    CheckBox checkBox;
}
