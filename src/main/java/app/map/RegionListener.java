/*
 * Callback receiving left, top, an index and totalChapters.
 */
package app.map;

public interface RegionListener {
   void onRegionChanged(int left, int top, int index, int totalChapters);
}
