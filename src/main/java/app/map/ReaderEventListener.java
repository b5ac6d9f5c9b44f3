package app.map;

/**
 * Marker type of MapSurfaceView.touchCallback; declares no methods.
 */
public interface ReaderEventListener {
}
