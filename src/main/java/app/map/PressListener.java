/*
 * One-method callback taking the touch position as a float.
 */
package app.map;

/**
 * PageSwipeHandler calls it when a finger goes down, with the touch's y.
 */
public interface PressListener {
    void onPress(float y);
}
