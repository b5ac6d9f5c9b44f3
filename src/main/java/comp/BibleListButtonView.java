package comp;

import android.content.Context;
import android.widget.GridView;

import app.bible.ChapterButtonAdapter;

/**
 * Grid of the Bible's book buttons (ChapterButtonAdapter). A tapped book's index goes to the
 * BookSelectListener set with setBookSelectListener.
 */
public class BibleListButtonView extends GridView {
    BookSelectListener listener;

    public BibleListButtonView(Context context) {
        super(context);
        setNumColumns(3);
        ChapterButtonAdapter adapter = new ChapterButtonAdapter(context);
        adapter.setSelectListener(new BibleListButtonListener(this));
        setAdapter(adapter);
    }

    public void setBookSelectListener(BookSelectListener listener) {
        this.listener = listener;
    }
}
