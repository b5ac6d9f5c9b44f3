/*
 * No-argument callback; NextPageRelay implements it through MapController.nextVerse.
 */
package app.map;

/**
 * End of a horizontal swipe to the left (SlideBackThread): the next page.
 */
public interface NextPageListener {
    void onNextPage();
}
