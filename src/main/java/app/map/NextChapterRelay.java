/*
 * Adapter that turns the next-chapter event into a playChapter call on the MapController it was
 * built with.
 */
package app.map;

/**
 * Moves the reader to the next chapter when a vertical swipe up ends.
 */
final class NextChapterRelay implements NextChapterListener {
    /**
     * Final and set once, so every event goes to this one controller.
     */
    final MapController controller;

    /**
     * Constructor that creates the NextChapterRelay for the specified controller.
     * @param controller the parent MapController
     */
    NextChapterRelay(MapController controller) {
        this.controller = controller;
    }

    @Override
    public final void onNextChapter() {
        // Registered as nextChapterListener. Index 0 matches what applyEndAction does for end
        // action 0.
        this.controller.playChapter(0);
    }
}
