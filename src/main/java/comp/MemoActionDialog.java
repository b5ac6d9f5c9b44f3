/*
 * Dialog offering actions on the memo for one verse: modify, delete, share and copy. The location,
 * subject and body are kept in package fields that ModifyClickListener, ShareClickListener and
 * CopyClickListener read. The existing memo is looked up once at construction. When a memo exists,
 * the modify button is relabeled "형광팬 수정" and the delete button is shown. When there is no memo,
 * the delete button is hidden.
 */
package comp;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import app.bible.MemoStore;
import com.talrivik.biblelib.R;
import app.model.Notification;

public final class MemoActionDialog extends Dialog {
    
    private TextView titleView;
    private Button   modifyButton,deleteButton,shareButton,copyButton;
    /**
     * Identify the verse. ModifyClickListener passes them on to MemoEditDialog.
     */
    int book, chapter,verse;
    /**
     * The subject is used for clipboard text, the share subject and chooser title, and the edit
     * dialog; the body is used for clipboard and share text.
     */
    String subject, body;
    
    /**
     * Dialog 생성자
     * @param context Context
     * @param book int
     * @param chapter int
     * @param verse int
     * @param subject String
     * @param body String
     * @param title String
     */
    public MemoActionDialog(Context context, int book, int chapter,
                            int verse, String subject, String body, String title) {
        super(context);
        // Window features have to be requested before setContentView adds content. Android rejects
        // the request after that.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setContentView(R.layout.dialog_memo_action);

        this.book = book;
        this.chapter = chapter;
        this.verse = verse;
        this.subject = subject;
        this.body = body;
        MemoStore memoStore = MemoStore.getInstance();
        // Null when the verse has no memo; that result decides the button label and whether delete
        // is visible.
        Notification memo = memoStore.getMemo(getContext(), book, chapter, verse);

        
        titleView = (TextView)findViewById(R.id.title_text);
        titleView.setText(title);
        
        modifyButton = (Button)findViewById(R.id.modify_button);
        modifyButton.setOnClickListener(new ModifyClickListener(this));
        
        if(memo!=null){
            modifyButton.setText("형광팬 수정");
        }
        
        deleteButton = (Button)findViewById(R.id.delete_button);
        // Receives the memo itself rather than the fields; the button is hidden whenever that memo
        // is null.
        deleteButton.setOnClickListener(new DeleteClickListener(this, memo));
        if(memo==null){
            deleteButton.setVisibility(View.GONE);
        }
        
        shareButton = (Button)findViewById(R.id.share_button);
        shareButton.setOnClickListener(new ShareClickListener(this));
        
        copyButton = (Button)findViewById(R.id.copy_button);
        copyButton.setOnClickListener(new CopyClickListener(this));
    }

    
}
