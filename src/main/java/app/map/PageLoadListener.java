package app.map;

/**
 * Marker type of PageSwipeHandler.pageLoadListener; declares no methods.
 */
public interface PageLoadListener {
}
