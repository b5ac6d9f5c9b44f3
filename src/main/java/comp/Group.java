/*
 * Holds an id, a kind and a raw children Vector, tied to a PageView.
 */
package comp;

import java.util.Vector;

public final class Group {

    final PageView owner;


    public int id, kind;

    public Vector children;

    public Group(PageView page) {
        owner = page;
        children = new Vector();
    }
}
