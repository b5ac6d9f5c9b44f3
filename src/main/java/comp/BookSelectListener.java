/*
 * Single-method callback that MainBookSelectListener implements for the main activity.
 */
package comp;

/**
 * Receives the index of the book tapped in BibleListButtonView.
 */
public interface BookSelectListener {
    void onBookSelected(int book);
}
