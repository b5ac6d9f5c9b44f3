package app.map;

/**
 * One float argument in a single method, so lambdas fit it.
 */
public interface OffsetListener {
    void onOffset(float offset);
}
