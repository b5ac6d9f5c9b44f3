/*
 * Callback interface with one no-argument method that signals a stop.
 */
package app.map;

public interface StopListener {
    void onStop();
}
