/*
 * Adapter from NextPageListener to the MapController it was constructed with.
 */
package app.map;

/**
 * Moves the reader to the next page when the swipe handler fires this event.
 */
final class NextPageRelay implements NextPageListener {
    /**
     * Final, so every swipe event goes to the controller given at construction.
     */
    final MapController controller;

    /**
     * Constructor that creates the NextPageRelay for the specified controller.
     * @param controller the parent MapController
     */
    NextPageRelay(MapController controller) {
        this.controller = controller;
    }

    @Override
    public final void onNextPage() {
        // Registered as nextPageListener, so the end of a horizontal swipe advances one page.
        this.controller.nextVerse();
    }
}
