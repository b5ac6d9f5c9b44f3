package comp;

/**
 * Holds only a position, tied to its owning PageView.
 */
public final class Cursor2 {

    final PageView owner;

    public int position;

    public Cursor2(PageView page) {
        owner = page;
    }
}
