/*
 * No-argument callback; PreviousChapterRelay implements it for MapController.
 */
package app.map;

/**
 * End of a vertical swipe down (SettleThread): the previous chapter.
 */
public interface PreviousChapterListener {
    void onPreviousChapter();
}
