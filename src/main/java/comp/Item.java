package comp;

/**
 * Ties a label and its state to a page, plus an optional Track, Group and Note.
 */
public final class Item {

    final PageView owner;


    public String label;
    public boolean enabled;
    public boolean selected;
    public boolean visible;
    public HymnPage page;
    public Track detail;

    public Group group;
    public Note info;

    public Item(PageView pageView, HymnPage page) {
        owner = pageView;
        this.page = page;
    }
}
