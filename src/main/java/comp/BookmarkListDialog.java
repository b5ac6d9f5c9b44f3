/*
 * Dialog that lists the saved bookmarks. A tap on one of them is handled by
 * BookmarkItemClickListener.
 */
package comp;

import android.app.Dialog;
import android.content.Context;
import android.widget.ListView;

import app.bible.BookmarkAdapter;
import app.bible.BookmarkDb;
import com.talrivik.biblelib.R;

import java.util.Vector;

public final class BookmarkListDialog extends Dialog{

    private ListView listView;
    private BookmarkAdapter adapter;
    /**
     * Shared with BookmarkItemClickListener, which reads the entry at the tapped position.
     */
    Vector items;
    /**
     * Passed into the updated bookmark and shown in the success toast.
     */
    String title;
    
    /**
     * Dialog 생성자
     * @param context Context
     * @param title String
     */
    public BookmarkListDialog(Context context, String title) {
        super(context);
        setContentView(R.layout.dialog_bookmark_list);
        this.title = title;
        // Loaded once in the constructor, so the list is not refreshed after an entry is updated.
        items = BookmarkDb.getInstance().loadBookmarks(getContext());
        
        listView = (ListView)findViewById(R.id.bookmark_list);
        
        adapter = new BookmarkAdapter(getContext(),items,1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new BookmarkItemClickListener(this));
    }
    
    
   
}
