/*
 * Dialog that picks a verse through four cascading spinners: testament, book, chapter and verse.
 * The state is kept in package fields that each spinner's listener updates. Each listener then
 * calls populateSpinners with a level that rebuilds only the lists below the spinner that changed.
 * The OK button passes the final state to OnVerseConfirmListener.
 */
package comp;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.talrivik.biblelib.R;
import app.data.BibleData;

public final class VerseSelectDialog extends Dialog{
    
    private Spinner bookSpinner,chapterSpinner,verseSpinner, testamentSpinner;
    private Button  okButton;
    private TextView titleView;
    /**
     * bookIndex counts across the whole Bible, with Old Testament books 0–38 and New Testament
     * books from 39; chapterIndex and verseIndex are zero-based; testament is 0 or 1.
     */
    int bookIndex,chapterIndex,verseIndex,testament;
    /**
     * When it is null, OK only closes the dialog.
     */
    OnVerseConfirmListener listener = null;
    
    /**
     * Dialog 생성자
     * @param context Context
     */
    public VerseSelectDialog(Context context, String title, int book, int chapter, int verse) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Window features are requested before the content view is set, as Android requires.
        this.setContentView(R.layout.dialog_verse_select);
        
        bookIndex = book;
        chapterIndex = chapter;
        verseIndex = verse;
        
        okButton = (Button)findViewById(R.id.ok_button);
        okButton.setOnClickListener(new OkClickListener(this));
        
        testamentSpinner = (Spinner)findViewById(R.id.testament_spinner);
        bookSpinner      = (Spinner)findViewById(R.id.book_spinner);
        chapterSpinner   = (Spinner)findViewById(R.id.chapter_spinner);
        verseSpinner     = (Spinner)findViewById(R.id.verse_spinner);
        
        titleView = (TextView)findViewById(R.id.title_text);
        titleView.setText(title);
        
        // Lists are filled before listeners are attached. Because each listener compares the
        // position against the stored index, the first selection callbacks, which match the
        // constructor's arguments, change nothing.
        populateSpinners(context, book, chapter, verse, 4);
        
        testamentSpinner.setOnItemSelectedListener(new  TestamentSelectedListener(this,context));

        bookSpinner.setOnItemSelectedListener(new  BookSelectedListener(this,context));

        chapterSpinner.setOnItemSelectedListener(new  ChapterSelectedListener(this,context));

        verseSpinner.setOnItemSelectedListener(new  VerseSelectedListener(this,context));
        
    }

    
    /**
     * 스피너 목록을 채우고 선택 위치를 맞춘다
     * @param context Context
     * @param b int
     * @param ch int
     * @param v int
     * @param level 다시 채울 범위 - 4: 전체, 3: 책부터, 2: 장부터, 1: 절만, 0: 선택만
     */
    final void populateSpinners(Context context, int b, int ch, int v, int level){
        BibleData bibleData = BibleData.getInstance();
        // Derived from the book index on every call: b 38 gives 0 and b 39 gives 1.
        testament = b<39?0:1;
        // Levels cascade downward. A book change passes 2, so the chapter and verse lists are
        // rebuilt and the testament and book lists are kept.
        if(level>3){
            ArrayAdapter adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, bibleData.testamentNames);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            testamentSpinner.setAdapter(adapter);
        }
        if(level>2){
            ArrayAdapter adapter = null;
            // The book list holds only one testament's names, so spinner positions are relative to
            // that testament.
            if(testament==0){
                adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, bibleData.oldNames);
            }else{
                adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, bibleData.newNames);
            }
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            bookSpinner.setAdapter(adapter);
        }
        if(level>1){
            // verseCounts[b] has one entry per chapter, so its length is the chapter count; index
            // 0 is labelled "1 장".
            String[] chapters = new String[bibleData.verseCounts[b].length];
            for (int i = 0; i < bibleData.verseCounts[b].length; i++) {
                chapters[i] = (i+1)+" 장";
            }
            ArrayAdapter adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, chapters);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            chapterSpinner.setAdapter(adapter);
        }
        if(level>0){
            // The entry for chapter ch is its verse count; a count of 31 gives the labels "1 절" to
            // "31 절". ch must be below the chapter count.
            String[] verses = new String[bibleData.verseCounts[b][ch].intValue()];
            for (int i = 0; i < bibleData.verseCounts[b][ch].intValue(); i++) {
                verses[i] = (i+1)+" 절";
            }
            ArrayAdapter adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, verses);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            verseSpinner.setAdapter(adapter);
        }
        // Selections are reapplied at every level, including 0, so the spinners always match the
        // stored indexes.
        testamentSpinner.setSelection(testament);
        if(testament==0){
            bookSpinner.setSelection(b);
        }else{
            // New Testament books are offset back into the list, so book 40 selects position 1.
            bookSpinner.setSelection(b - 39);
        }
        chapterSpinner.setSelection(ch);
        verseSpinner.setSelection(v);
    }
    
    /**
     * @param l OnVerseConfirmListener
     */
    public final void setOnConfirmListener(OnVerseConfirmListener l){
        // Replaces any earlier listener.
        listener = l;
    }
   
}
