package app.map;

/**
 * Moves the reader to the next page when the swipe handler fires this event.
 */
final class RefreshListener implements PlayerEvent {
    final MapController controller;

    /**
     * Constructor that creates the RefreshListener for the specified controller.
     * @param controller the parent MapController
     */
    RefreshListener(MapController controller) {
        this.controller = controller;
    }

    @Override
    public final void onPlayerEvent() {
        // Registered as horizontalEndListener, so the end of a horizontal swipe advances one page.
        this.controller.nextVerse();
    }
}
