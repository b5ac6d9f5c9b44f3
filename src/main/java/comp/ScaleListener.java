/*
 * Single-method callback receiving the new float scale through onScaleChanged.
 */
package comp;

public interface ScaleListener {
    void onScaleChanged(float newScale);
}
