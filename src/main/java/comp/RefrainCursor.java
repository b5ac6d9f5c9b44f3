/*
 * Mutable holder for a single int position, kept with the PageView that owns it.
 */
package comp;

/**
 * Holds the syllable index where a hymn's lyrics mark ("[") the refrain, which every verse
 * shares; tied to its owning PageView.
 */
public final class RefrainCursor {

    final PageView owner;

    public int position;

    public RefrainCursor(PageView page) {
        owner = page;
    }
}
