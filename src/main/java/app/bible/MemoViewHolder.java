package app.bible;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Child views of one memo row, kept in the row's tag so lookups run only once.
 */
final class MemoViewHolder {
    TextView titleView;
    TextView descView;
    TextView dateView;
    CheckBox checkBox;
}
