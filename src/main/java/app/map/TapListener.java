/*
 * One-method callback taking a float y, the same shape as PressListener.
 */
package app.map;

/**
 * PageSwipeHandler calls it when a touch ends as a tap, with the tap's y.
 */
public interface TapListener {
    void onTap(float y);
}
