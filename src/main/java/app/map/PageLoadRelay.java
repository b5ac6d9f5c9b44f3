/*
 * Binds a MapController to the method-less PageLoadListener type so it can be passed where that
 * type is expected.
 */
package app.map;

/**
 * Implements no methods, so PageLoadListener requires none; it only holds the controller.
 */
final class PageLoadRelay implements PageLoadListener {
    final MapController outer;

    /**
     * Constructor that creates the PageLoadRelay for the specified controller.
     * @param controller the parent MapController
     */
    PageLoadRelay(MapController controller) {
        this.outer = controller;
    }
}
