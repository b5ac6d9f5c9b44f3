/*
 * Builds a title-less dialog with a transparent window from the bookmark layout and shows a
 * caller-supplied message. It wires three buttons to listeners that each receive this dialog. The
 * page name is kept package-visible so the add listener can read it when saving.
 */
package comp;

import com.talrivik.biblelib.R;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;


public final class BookmarkDialog extends Dialog
{
    private Button addButton;
    /**
     * Read by AddClickListener as the new bookmark's label and inside its success message; set
     * once in the constructor.
     */
    String pageName;
    private Button saveButton;
    private Button openButton;
    private TextView messageView;

    /**
     * The first string is the page name, and the second is the text shown in the message view.
     */
    public BookmarkDialog(Context paramContext, String paramString1, String paramString2)
    {
        super(paramContext);
        // Window features must be requested before setContentView, so this call has to stay
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Fully transparent, so only the layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.bookmark_dialog);
        this.pageName = paramString1;
        this.messageView = ((TextView)findViewById(R.id.message_text));
        this.messageView.setText(paramString2);
        this.addButton = ((Button)findViewById(R.id.add_button));
        // The add and open listeners use this dialog for its context and cancel it when they
        // finish.
        this.addButton.setOnClickListener(new AddClickListener(this));
        this.saveButton = ((Button)findViewById(R.id.save_button));
        this.saveButton.setOnClickListener(new BookmarkSaveClickListener(this));
        this.openButton = ((Button)findViewById(R.id.open_button));
        this.openButton.setOnClickListener(new OpenClickListener(this));
    }
}
