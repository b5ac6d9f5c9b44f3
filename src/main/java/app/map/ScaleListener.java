package app.map;

/**
 * Single method taking one float named radian; lambda-compatible.
 */
public interface ScaleListener {
    void onScale(float radian);
}
