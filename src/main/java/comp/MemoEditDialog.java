package comp;

import com.talrivik.biblelib.R;

import android.app.Dialog;
import android.content.Context;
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

    Notification existingAd;
    int adId;
    int verseNo;
    int chapterNo;
    EditText bodyInput;
    EditText titleInput;
    RadioGroup typeGroup;

    /**
     * The verse argument is stored in chapterNo and book in verseNo. SaveClickListener passes them
     * back in the same order as getMemo, so the key still matches.
     */
    public MemoEditDialog(Context context, int laneId, int verse, int book, String label) {
    super(context);
    // requestWindowFeature has to run before setContentView, or Android rejects it.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setBackgroundDrawable(new ColorDrawable(0));
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    setContentView(R.layout.highlight_edit_dialog);
    this.adId = laneId;
    this.chapterNo = verse;
    this.verseNo = book;
    this.defaultText = label;
    this.typeGroup = (RadioGroup) this.findViewById(R.id.color_group);
    this.titleInput = (EditText) this.findViewById(R.id.title_edit);
    this.bodyInput = (EditText) this.findViewById(R.id.note_edit);
    this.titleLabel = (TextView) this.findViewById(R.id.verse_label);
    this.titleLabel.setText(label);
    this.existingAd = MemoStore.getInstance().getMemo(
        this.getContext(), laneId, verse, book);
    if (this.existingAd == null) {
        // A new memo starts with the given label as its title and an empty body.
        this.titleInput.setText(defaultText);
    } else {
        this.titleInput.setText(this.existingAd.getTitle());
        this.bodyInput.setText(this.existingAd.getSubtitle());
        // Counts outside 1 to 4 leave the default radio checked.
        int whichRadio = R.id.color_default;
        switch (this.existingAd.getCount()) {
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
        this.typeGroup.check(whichRadio);
    }

    this.cancelButton = (Button) this.findViewById(R.id.cancel_button);
    this.cancelButton.setOnClickListener(new CancelClickListener(this));
    this.saveButton = (Button) this.findViewById(R.id.save_button);
    this.saveButton.setOnClickListener(new SaveClickListener(this));

    // The width is applied after the content is set, so the dialog fills the screen width.
    WindowManager.LayoutParams lp = this.getWindow().getAttributes();
    lp.width = WindowManager.LayoutParams.FILL_PARENT;
    this.getWindow().setAttributes(lp);

}

}
