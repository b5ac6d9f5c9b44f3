package comp;

/**
 * Ties a label and its state to a listener, plus an optional Track, Group and VerseRef.
 */
public final class Item {

    final PageView owner;


    public String label;
    public boolean enabled;
    public boolean selected;
    public boolean visible;
    public ItemListener listener;
    public Track detail;

    public Group group;
    public VerseRef info;

    public Item(PageView page, ItemListener itemListener) {
        owner = page;
        listener = itemListener;
    }
}
