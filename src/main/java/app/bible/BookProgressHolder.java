/*
 * Caches the child views of one book progress row for reuse.
 */
package app.bible;

import android.widget.ProgressBar;
import android.widget.TextView;

final class BookProgressHolder {
    ProgressBar progressBar;
    TextView titleView;
    TextView percentView;
    TextView doneView;
    TextView totalView;
}
