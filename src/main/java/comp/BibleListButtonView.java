/*
 * Three-column GridView whose BookButtonAdapter reports taps through a BibleListButtonListener
 * bound to this view.
 */
package comp;

import android.content.Context;
import android.widget.GridView;

import app.bible.BookButtonAdapter;

/**
 * Grid of the Bible's book buttons (BookButtonAdapter). A tapped book's index goes to the
 * BookSelectListener set with setBookSelectListener.
 */
public class BibleListButtonView extends GridView {
    /**
     * Package-private so that BibleListButtonListener can read it. It is null until
     * setBookSelectListener is called.
     */
    BookSelectListener listener;

    public BibleListButtonView(Context context) {
        super(context);
        setNumColumns(3);
        BookButtonAdapter adapter = new BookButtonAdapter(context);
        adapter.setSelectListener(new BibleListButtonListener(this));
        setAdapter(adapter);
    }

    public void setBookSelectListener(BookSelectListener listener) {
        this.listener = listener;
    }
}
