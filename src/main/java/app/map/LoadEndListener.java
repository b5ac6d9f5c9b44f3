package app.map;

/**
 * Single callback with no arguments, fired when a load ends.
 */
public interface LoadEndListener {
   void onLoadEnd();
}
