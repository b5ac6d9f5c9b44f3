/*
 * Callback interface that receives a position, its x and y deltas, and a drawing flag.
 */
package app.map;

public interface ProgressListener {
    void onProgress(float x, float y, float dx, float dy, boolean drawing);
}
