/*
 * Mutable record with public fields that PageView fills directly. tracks starts empty and flagged
 * starts false.
 */
package comp;

import java.util.Vector;

/**
 * One parsed hymn page as PageView.loadPage fills it: header values, the staff lines (tracks, of
 * Track) and the triplet flag.
 */
public final class HymnPage {

    final PageView owner;

    public int number;
    public String label;
    public String title;
    public int code;
    public int tempo;
    public int flags;
    public int pitch;
    public int verseCount;
    public float msPerBeat;
    /**
     * This is a raw Vector, so each element has to be cast back to Track when it is read.
     */
    public Vector tracks = new Vector();
    public boolean flagged;

    public HymnPage(PageView page) {
        owner = page;
    }
}
