/*
 * Holds a raw Vector of items plus a weight, an index and a count, tied to a PageView.
 */
package comp;

import java.util.Vector;

public final class Track {

    final PageView owner;

    public Vector items;
    public float weight;
    public int index;
    public int count;

    public Track(PageView page) {
        owner = page;
        items = new Vector();
    }
}
