/*
 * No-argument callback; unlike press and tap, release carries no position.
 */
package app.map;

/**
 * PageSwipeHandler calls it when a tracked finger is lifted.
 */
public interface ReleaseListener {
    void onRelease();
}
