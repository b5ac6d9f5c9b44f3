/*
 * Callback interface that receives a position as an x and y float pair.
 */
package app.map;

public interface PositionListener {
    void onPosition(float x, float y);
}
