/*
 * Callback interface with one no-argument method that signals a cancellation.
 */
package app.map;

public interface CancelListener {
    void onCancel();
}
