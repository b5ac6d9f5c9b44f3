/*
 * Callback with no arguments or result, fired through onReady.
 */
package app.map;

public interface ReadyListener {
   void onReady();
}
