package app.map;

/**
 * Single callback with no arguments, fired when a load starts.
 */
public interface LoadStartListener {
   void onLoadStart();
}
