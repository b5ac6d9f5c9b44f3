/*
 * Builds the display data for one note or rest. The constructor turns pitch into a staff level,
 * adjusts it per pitch class while reading this PitchMask and reading and changing the
 * MeasureAccidentals bits, sets flipped from the level, and then picks a glyph from the duration.
 * Because the MeasureAccidentals bits are shared, each construction can change what later
 * NoteIcons built against the same object get. Scale and offset are set only by callers.
 */
package comp;

/**
 * Works out a staff level, an accidental state and a glyph for one Note, and updates the
 * shared MeasureAccidentals bit sets as it goes.
 */
public final class NoteIcon {

    private int level;
    /**
     * Set when a duration needed the scaled retry; it stays true if the retry matched a listed
     * duration and is cleared if the retry missed.
     */
    private boolean pending;
    private boolean flipped;
    /**
     * Set only by pickFlagGlyph, for durations 144, 36, 80 and 72, directly or through the retry;
     * rests never set it.
     */
    private boolean wide;
    private float scale;
    private float offset;
    /**
     * Stays 0 unless a mark is made: 1 when markFlag records a used bit, 2 when chooseAlternate
     * adds a sharp bit, 3 when case 10 adds flat bit 64.
     */
    private int state;
    private String glyph;
    final PageView owner;
    Note note;
    private PitchMask mask;

	/**
	 * A chapter or verse of 0 makes a rest at level 3. Otherwise the level comes from pitch; for
	 * example, pitch 62 gives (5 - 5) * 7 = 0, and 62 % 12 = 2 gives -1.
	 */
	public NoteIcon(PageView page, PitchMask mask, MeasureAccidentals flags, Note ref) {
        owner = page;
        note = ref;
        this.mask = mask;
        if (note.chapter != 0 && note.verse != 0) {
            // Each step of pitch / 12 moves seven levels, and pitch 60 gives base 0. Pitches below
            // 60 give negative levels; for example, pitch 48 gives -7.
            int base = (note.pitch / 12 - 5) * 7;
            // Pitch classes 1, 3, 6, 8 and 10 can land on either of two levels, depending on which
            // bits are already set.
            switch (note.pitch % 12) {
                case 0: base -= 2; markFlag(flags,  1, this); level = base; break;
                // For pitch 61 the base is 0, so the level is -2, or -1 when flat bit 2 is active
                // and not yet used.
                case 1: base += chooseAlternate(flags, -2, -1, 1, 2, this); level = base; break;
                case 2: base -= 1; markFlag(flags,  2, this); level = base; break;
                case 3: base += chooseAlternate(flags, -1, 0, 2, 4, this); level = base; break;
                case 4: markFlag(flags,  4, this); level = base; break;
                case 5: base += 1; markFlag(flags,  8, this); level = base; break;
                case 6: base += chooseAlternate(flags, 1, 2, 8, 16, this); level = base; break;
                case 7: base += 2; markFlag(flags, 16, this); level = base; break;
                case 8: base += chooseAlternate(flags, 2, 3, 16, 32, this); level = base; break;
                case 9: base += 3; markFlag(flags, 32, this); level = base; break;
                // Unlike chooseAlternate, these tests ignore usedBits, and the fallback adds flat
                // bit 64 rather than a sharp bit; pitch 70 ends at level 3 or 4.
                case 10:
                    if ((flags.sharpBits & 32) > 0) {
                        base += 3;
                    } else if ((mask.getTopBits()&32) > 0) {
                        base += 3;
                    } else if ((flags.flatBits & 64) > 0) {
                        base += 4;
                    } else if ((mask.getBottomBits()&64) > 0) {
                        base += 4;
                    } else {
                        flags.flatBits |= 64;
                        // 0xbf clears only bit 64 of usedBits.
                        flags.usedBits &= 0xbf;
                        state = 3;
                        base += 4;
                    }
                    level = base;
                    break;
                case 11: base += 4; markFlag(flags, 64, this); level = base; break;
            }

            // flipped must be set before pickFlagGlyph runs, because it reads it to choose between
            // each pair of glyphs.
            this.flipped = level >= 4;
            pickFlagGlyph(ref.duration, this);
        } else {
            // Rests ignore pitch and always sit at level 3.
            level = 3;
            pickRestGlyph(this.note.duration, this);
        }
    }

    // Returns offsetValue when the second mask applies, otherwise primary (marking the first mask when neither applies)
    private int chooseAlternate(MeasureAccidentals flags, int primary, int offsetValue, int mask1, int mask2, NoteIcon icon) {
        // The inner branch runs only when neither sharpBits nor the mask's topBits hold mask1 as
        // an unused bit; otherwise primary comes back unchanged.
        if (((flags.sharpBits & mask1) <= 0 || (flags.usedBits & mask1) != 0)
                && ((icon.mask.getTopBits()&mask1) <= 0 || (flags.usedBits & mask1) != 0)) {
            if ((flags.flatBits & mask2) > 0 && (flags.usedBits & mask2) == 0) {
                primary = offsetValue;
            } else if ((icon.mask.getBottomBits()&mask2) > 0 && (flags.usedBits & mask2) == 0) {
                primary = offsetValue;
            } else {
                // mask1 ^ 0xff keeps the other low eight bits, so only mask1 is cleared from
                // usedBits.
                flags.sharpBits |= mask1;
                flags.usedBits &= mask1 ^ 0xff;
                icon.state = 2;
            }
        }
        return primary;
    }

    /**
     * type is the duration value. The listed values map directly, and flipped picks between the
     * two variants.
     */
    private static void pickFlagGlyph(int type, NoteIcon icon) {
        String glyph;
        switch (type) {
            case 192: glyph = "\uF077"; break;
            case 24:  glyph = icon.flipped ? "\uF045" : "\uF065"; break;
            case 144: glyph = icon.flipped ? "\uF048" : "\uF068"; icon.wide = true; break;
            case 96:  glyph = icon.flipped ? "\uF048" : "\uF068"; break;
            case 36:  glyph = icon.flipped ? "\uF045" : "\uF065"; icon.wide = true; break;
            case 80:  glyph = icon.flipped ? "\uF051" : "\uF071"; icon.wide = true; break;
            case 12:  glyph = icon.flipped ? "\uF058" : "\uF078"; break;
            case 6:   glyph = icon.flipped ? "\uF052" : "\uF072"; break;
            case 48:  glyph = icon.flipped ? "\uF051" : "\uF071"; break;
            case 72:  glyph = icon.flipped ? "\uF051" : "\uF071"; icon.wide = true; break;
            default:
                // Other values: retry once with a scaled value, marking the icon pending
                if (icon.pending) {
                    icon.pending = false;
                    glyph = "\uF0EB";
                } else if (type * 3 % 12 == 0) {
                    icon.pending = true;
                    pickFlagGlyph(type * 3 / 2, icon);
                    return;
                } else if (type / 2 * 3 % 12 == 0) {
                    icon.pending = true;
                    pickFlagGlyph(type / 2 * 3 / 2 * 2, icon);
                    return;
                } else {
                    glyph = "\uF0EB";
                }
                break;
        }
        icon.glyph = glyph;
    }

    /**
     * A bit active as a sharp or flat in the shared sets or the mask, and not yet used, is marked
     * used, cleared from both shared sets and gives state 1; otherwise nothing changes.
     */
    private void markFlag(MeasureAccidentals cursor, int value, NoteIcon icon) {
        if ((cursor.sharpBits & value) > 0 || (icon.mask.getTopBits()&value) > 0 || (cursor.flatBits & value) > 0 || (icon.mask.getBottomBits()&value) > 0) {
            if ((cursor.usedBits & value) == 0) {
                cursor.usedBits |= value;
                cursor.sharpBits &= value ^ 0xff;
                cursor.flatBits &= value ^ 0xff;
                icon.state = 1;
            }
        }
    }

    /**
     * Gives one glyph per duration with the same retry as pickFlagGlyph; flipped and wide are
     * never read or set here.
     */
    private static void pickRestGlyph(int type, NoteIcon icon) {
        String glyph;
        switch (type) {
            case 192: glyph = "\uF0EE"; break;
            case 24:  glyph = "\uF0E4"; break;
            case 144: glyph = "\uF0B7"; break;
            case 96:  glyph = "\uF0B7"; break;
            case 36:  glyph = "\uF0E4"; break;
            case 80:  glyph = "\uF0CE"; break;
            case 12:  glyph = "\uF0C5"; break;
            case 6:   glyph = "\uF0A8"; break;
            case 48:  glyph = "\uF0CE"; break;
            case 72:  glyph = "\uF0CE"; break;
            default:
                // A second miss gives the fallback glyph and resets pending, as for notes.
                if (icon.pending) {
                    icon.pending = false;
                    glyph = "\uF0EB";
                } else if (type * 3 % 12 == 0) {
                    icon.pending = true;
                    pickRestGlyph(type * 3 / 2, icon);
                    return;
                } else if (type / 2 * 3 % 12 == 0) {
                    icon.pending = true;
                    pickRestGlyph(type / 2 * 3 / 2 * 2, icon);
                    return;
                } else {
                    glyph = "\uF0EB";
                }
                break;
        }
        icon.glyph = glyph;
    }

    public final float getOffset() { return offset; }
    public final void setOffset(float ofs) { offset = ofs; }
    public final void setScale(float value) { scale = value; }
    public final boolean isWide() { return wide; }
    public final int getLevel() { return level; }
    public final int getState() { return state; }
    public final float getScale() { return scale; }
    public final boolean isPending() { return pending; }
    public final String getGlyph() { return glyph; }
    public final boolean isFlipped() { return flipped; }
}
