/*
 * Callback with a single method, which BibleListView calls with the book index of a released row.
 */
package bible;

/**
 * Receives the index of the book chosen in a Bible book list.
 */
public interface OnBookSelectListener {
    void onBookSelected(int book);
}
