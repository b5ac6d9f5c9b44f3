/*
 * Single-method callback receiving a float x, y position together with an int line value.
 */
package comp;

public interface PointListener {
    void onPoint(float x, float y, int line);
}
