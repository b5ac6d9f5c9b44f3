/*
 * Builds the memo editor for one verse. The constructor inflates the layout and asks MemoStore for
 * any memo stored under book, chapter and verse. It fills the title, body and color radio from
 * that memo, or only the title from the label when none is stored. It then wires cancel and save
 * to listener objects that each receive this dialog. The key, the loaded memo and the three inputs
 * are package-visible fields, so code in the package that holds the dialog can reach them.
 */
package comp;

import com.talrivik.biblelib.R;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;


import app.bible.MemoStore;
import app.model.Notification;

/**
 * Opens the memo for one key. A memo that already exists is loaded into the fields, and on save it
 * is updated instead of inserted.
 */
public final class MemoEditDialog extends Dialog {
    private String defaultText;
    private TextView titleLabel;
    private Button cancelButton;
    private Button saveButton;

    /**
     * Null when nothing is stored for this key. That null decides between the new-memo and
     * loaded-memo branches in the constructor.
     */
    Notification existingMemo;
    int book;
    int verse;
    int chapter;
    EditText bodyInput;
    EditText titleInput;
    RadioGroup colorGroup;

    /**
     * book, chapter and verse are the memo's key; SaveClickListener passes them on in the same
     * order.
     */
    public MemoEditDialog(Context context, int book, int chapter, int verse, String label) {
    super(context);
    // requestWindowFeature has to run before setContentView, or Android rejects it.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    // With a transparent window background, only what the layout itself draws is visible around
    // the content.
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    // Keeps the soft keyboard hidden when the dialog opens, even though the title and body fields
    // can take focus.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    setContentView(R.layout.highlight_edit_dialog);
    this.book = book;
    this.chapter = chapter;
    this.verse = verse;
    this.defaultText = label;
    this.colorGroup = (RadioGroup) this.findViewById(R.id.color_group);
    this.titleInput = (EditText) this.findViewById(R.id.title_edit);
    this.bodyInput = (EditText) this.findViewById(R.id.note_edit);
    this.titleLabel = (TextView) this.findViewById(R.id.verse_label);
    this.titleLabel.setText(label);
    // The memo is looked up once, here. A change made to the store while the dialog is open is not
    // reloaded.
    this.existingMemo = MemoStore.getInstance().getMemo(
        this.getContext(), book, chapter, verse);
    if (this.existingMemo == null) {
        // A new memo starts with the given label as its title and an empty body.
        this.titleInput.setText(defaultText);
    } else {
        this.titleInput.setText(this.existingMemo.getTitle());
        // The memo body is kept in the subtitle and the color choice in the count, so both are
        // read back from those getters.
        this.bodyInput.setText(this.existingMemo.getSubtitle());
        // Counts outside 1 to 4 leave the default radio checked.
        int whichRadio = R.id.color_default;
        switch (this.existingMemo.getCount()) {
            case 1:
                whichRadio = R.id.color_1;
                break;
            case 2:
                whichRadio = R.id.color_2;
                break;
            case 3:
                whichRadio = R.id.color_3;
                break;
            case 4:
                whichRadio = R.id.color_4;
                break;
        }
        // check runs even when whichRadio stays color_default, so whatever radio the layout had
        // preselected is replaced.
        this.colorGroup.check(whichRadio);
    }

    this.cancelButton = (Button) this.findViewById(R.id.cancel_button);
    this.cancelButton.setOnClickListener(new CancelClickListener(this));
    this.saveButton = (Button) this.findViewById(R.id.save_button);
    // Both listeners get the whole dialog rather than single values, so they work from the fields
    // set above.
    this.saveButton.setOnClickListener(new SaveClickListener(this));

    // The width is applied after the content is set, so the dialog fills the screen width.
    WindowManager.LayoutParams lp = this.getWindow().getAttributes();
    lp.width = WindowManager.LayoutParams.FILL_PARENT;
    this.getWindow().setAttributes(lp);

}

}
