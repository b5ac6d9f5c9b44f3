package app.map;

/**
 * Listener for map view size changes.
 * Called when the map surface view's dimensions are determined.
 */
public interface TileSizeListener {

    /**
     * Called when the map surface has been measured.
     * @param tileWidth the width of the surface in pixels
     * @param tileHeight the height of the surface in pixels
     */
    void onSizeChanged(int tileWidth, int tileHeight);
}
