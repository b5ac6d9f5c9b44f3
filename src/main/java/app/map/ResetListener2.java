package app.map;

/**
 * Listener that loads the first page of the current chapter.
 */
final class ResetListener2 implements HideListener {
    final MapController controller;

    /**
     * Constructor that creates the ResetListener2 for the specified controller.
     * @param controller the parent MapController
     */
    ResetListener2(MapController controller) {
        this.controller = controller;
    }

    @Override
    public final void onHide() {
        // Registered as verticalEndListener. Index 0 matches what applyEndAction does for end
        // action 0.
        this.controller.playChapter(0);
    }
}
