/*
 * Untitled dialog that shows the chapters of one book as a grid, titled with the book's name. The
 * book's schedules are read from ScheduleStore into pageMap, and the adapter renders the cells
 * from that map. The edit button switches the adapter between enabled and disabled. A tap on a
 * grid cell goes to GridItemClickListener together with the book index. Each time the dialog
 * stops, onStop notifies the registered OnStopListener.
 */
package comp;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import app.bible.ChapterGridAdapter;
import app.bible.ScheduleStore;
import com.talrivik.biblelib.R;
import app.data.BibleData;

import java.util.Map;

public final class ChapterGridDialog extends Dialog{
    
    private GridView           gridView;
    private ChapterGridAdapter adapter;
    private Button             editButton;
    private TextView           titleView;
    /**
     * Read once at construction; schedule changes made elsewhere while the dialog is open are not
     * reloaded into it.
     */
    private Map                pageMap;
    /**
     * Starts false, so the first toggle enables editing and relabels the button to "완료".
     */
    private boolean            editing;
    /**
     * Stays null until setOnStopListener is called; while it is null, onStop only performs the
     * base stop.
     */
    OnStopListener stopListener = null;
    
    /**
     * Dialog 생성자
     * @param context Context
     * @param book int
     * @param chapterCount int
     * @param testament int (0: 구약, 그 외: 신약)
     */
    public ChapterGridDialog(Context context, int book, int chapterCount, int testament) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setContentView(R.layout.dialog_chapter_grid);

        // The grid's data must be loaded before the adapter is built, because the adapter takes
        // the map at construction.
        pageMap = ScheduleStore.getInstance().getSchedulesByBook(getContext(), book);
        adapter = new ChapterGridAdapter(getContext(), book, chapterCount, pageMap);

        BibleData bibleData = BibleData.getInstance();
        String bookName = "";
        // The book index spans the whole Bible and New Testament books start at 39, so book 39
        // reads newNames[0].
        if(testament==0){
            // With testament 0 the book index is used as given, so book must be below the length
            // of oldNames.
            bookName = bibleData.oldNames[book];
        }else{
            // When testament is nonzero, book must be at least 39; book 38 would give index -1 and
            // the array access throws.
            bookName = bibleData.newNames[book-39];
        }
        gridView = (GridView)findViewById(R.id.chapter_grid);
        editButton = (Button)findViewById(R.id.edit_button);
        editButton.setOnClickListener(new EditButtonClickListener(this));
        
        titleView = (TextView)findViewById(R.id.title_text);
        titleView.setText(bookName);

        gridView.setAdapter(adapter);
        // The book index becomes the listener's position; the grid position delivered later is the
        // chapter.
        gridView.setOnItemClickListener(new GridItemClickListener(this, book));
        
    }

    /**
     * 편집 모드를 전환하고 버튼 글자를 바꾼다
     * @param v View
     */
    public final void toggleEdit(View v){
        // The cast requires the clicked view to be a Button, which holds for the edit button that
        // EditButtonClickListener forwards.
        Button b = (Button)v;
        editing = !editing;
        adapter.setEnabled(editing);
        // Makes the grid redraw, so the cells reflect the new enabled state.
        adapter.notifyDataSetChanged();
        if(editing) b.setText("완료");
        else b.setText("편집");
    }
    
    /**
     * @param l OnStopListener
     */
    public final void setOnStopListener(OnStopListener l){
        stopListener = l;
    }

    @Override
    public final void onStop(){
        super.onStop();
        // Runs after the base stop on each stop, so a listener that reopens UI sees the dialog
        // already stopped.
        if(stopListener!=null) stopListener.onStopped();
    }
       
}
