package app.map;

/**
 * Marker type of PageScroller.stateListener; declares no methods.
 */
public interface ScrollStateListener {
}
