/*
 * Data holder for one note's pitch, chapter, verse, duration, lyric lines and flags, kept with the
 * PageView that created it.
 */
package comp;

/**
 * NoteIcon reads pitch, chapter, verse and duration from this holder.
 */
public final class Note {

    final PageView owner;


    public int pitch;
    public int chapter;
    public int verse;
    public int duration;
    public String[] lines;

    public boolean bookmarked;
    public String title;
    public boolean hasText;
    public boolean hasAudio;

    public Note(PageView page) {
        owner = page;
    }
}
