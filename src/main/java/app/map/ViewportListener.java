package app.map;

import app.data.PageListener;

/**
 * Listens for position changes in the reader and reloads the page data
 * and highlight marks for the new position.
 */
final class ViewportListener implements PageListener {
    final MapController outer;

    /**
     * Constructor that creates the ViewportListener for the specified controller.
     * @param controller the parent MapController
     */
    ViewportListener(MapController controller) {
        this.outer = controller;
    }

    /**
     * Called when the current position changes in the reader.
     * Reloads the page data and marks and notifies the region listener.
     */
    @Override
    public final void onPageChanged() {
        // Both stores are keyed by the navigator's new chapter and verse. The region listener is
        // told only after both reloads.
        this.outer.tileStore.load(this.outer.context,
                this.outer.navigator.getChapter(), this.outer.navigator.getVerse());
        this.outer.trackStore.loadChapter(this.outer.navigator.getChapter(),
                this.outer.navigator.getVerse());

        if (this.outer.updateListener != null) {
            this.outer.updateListener.onRegionChanged(
                    this.outer.navigator.getChapter(),
                    this.outer.navigator.getVerse(),
                    this.outer.navigator.getCurrentPageIndex(),
                    this.outer.navigator.getPageCount());
        }
    }
}
