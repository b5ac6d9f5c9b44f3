/*
 * Adapter that turns CompleteListener's onComplete into a previous-page step on its MapController,
 * mirroring NextPageRelay.
 */
package app.map;

/**
 * Moves the reader to the previous page when the swipe handler fires this event.
 */
final class PreviousPageRelay implements CompleteListener {
    /**
     * Set once in the constructor, so all completions go to this controller.
     */
    final MapController controller;

    /**
     * Constructor that creates the PreviousPageRelay for the specified controller.
     * @param controller the parent MapController
     */
    PreviousPageRelay(MapController controller) {
        this.controller = controller;
    }

    @Override
    public final void onComplete() {
        // Registered as previousPageListener. In offline mode previousVerse does nothing at the
        // first page.
        this.controller.previousVerse();
    }
}
