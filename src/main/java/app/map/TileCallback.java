package app.map;

/**
 * Implements no methods, so DataChunk requires none; it only holds the controller.
 */
final class TileCallback implements DataChunk {
    final MapController outer;

    /**
     * Constructor that creates the TileCallback for the specified controller.
     * @param controller the parent MapController
     */
    TileCallback(MapController controller) {
        this.outer = controller;
    }
}
