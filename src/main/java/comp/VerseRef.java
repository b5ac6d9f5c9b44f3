package comp;

/**
 * NoteIcon reads book, chapter, verse and endVerse from this holder.
 */
public final class VerseRef {

    final PageView owner;


    public int book;
    public int chapter;
    public int verse;
    public int endVerse;
    public String[] lines;

    public boolean bookmarked;
    public String title;
    public boolean hasText;
    public boolean hasAudio;

    public VerseRef(PageView page) {
        owner = page;
    }
}
