/*
 * All three bit sets start at 0, so a new measure has no accidentals recorded. owner and group are
 * fixed at construction.
 */
package comp;

/**
 * Accidental state of one measure (Group): the sharp, flat and used bits NoteIcon reads and sets.
 */
public final class MeasureAccidentals {

    final PageView owner;
    final Group group;

    public int sharpBits;
    public int flatBits;
    public int usedBits;

    public MeasureAccidentals(PageView page, Group group) {
        owner = page;
        this.group = group;
    }
}
