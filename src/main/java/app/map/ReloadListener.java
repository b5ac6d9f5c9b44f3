package app.map;

/**
 * Moves the reader to the previous page when the swipe handler fires this event.
 */
final class ReloadListener implements CompleteListener {
    final MapController controller;

    /**
     * Constructor that creates the ReloadListener for the specified controller.
     * @param controller the parent MapController
     */
    ReloadListener(MapController controller) {
        this.controller = controller;
    }

    @Override
    public final void onComplete() {
        // Registered as flipListener. In offline mode previousVerse does nothing at the first
        // page.
        this.controller.previousVerse();
    }
}
