/*
 * Callback interface with one no-argument method that signals that something has completed.
 */
package app.map;

public interface CompleteListener {
    void onComplete();
}
