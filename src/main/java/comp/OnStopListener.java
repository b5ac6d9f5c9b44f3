/*
 * Callback that ChapterGridDialog invokes from onStop each time the dialog stops.
 */
package comp;

public interface OnStopListener {
    void onStopped();
}
