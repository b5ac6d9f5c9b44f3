/*
 * No-argument callback; NextChapterRelay implements it for MapController.
 */
package app.map;

/**
 * End of a vertical swipe up (SlideBackThread): the next chapter.
 */
public interface NextChapterListener {
    void onNextChapter();
}
