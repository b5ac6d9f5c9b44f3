/*
 * Displays one saved memo. The constructor formats the memo's timestamp and builds a book, chapter
 * and verse summary from minValue, maxValue and step through BibleData. It fills the title, body
 * and color radio and attaches delete, update and play listeners, each given this dialog.
 * refreshListener starts null and can only be set after construction through setRefreshListener.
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

import java.text.SimpleDateFormat;


import app.data.BibleData;
import app.model.Notification;

/**
 * Shows one stored memo. The delete, edit and play buttons all act on the same Notification.
 */
public final class MemoViewDialog extends Dialog {
    /**
     * A fresh formatter per dialog, used only inside the constructor.
     */
    private SimpleDateFormat dateFormat;
    private Button editButton;
    private Button playButton;
    private TextView summaryLabel;

    RefreshListener refreshListener;
    private Button deleteButton;
    EditText bodyInput;
    RadioGroup colorGroup;
    EditText titleInput;
    private TextView dateLabel;
    Notification memo;

    public MemoViewDialog(Context context, Notification memo) {
        super(context);
        // The pattern has Korean text built in and formats with the default locale.
        dateFormat = new SimpleDateFormat("yyyy년 MM 월 dd 일");
        // Null here, since setRefreshListener can only run once the constructor has returned.
        refreshListener = null;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.setContentView(R.layout.highlight_detail_dialog);
        this.memo = memo;
        this.colorGroup = (RadioGroup) this.findViewById(R.id.color_group);
        this.titleInput = (EditText) this.findViewById(R.id.title_edit);
        this.bodyInput = (EditText) this.findViewById(R.id.note_edit);
        this.dateLabel = (TextView) this.findViewById(R.id.date_label);
        // format receives getTimestamp directly, so that value must be a Date or a Number of
        // milliseconds for DateFormat to accept it.
        this.dateLabel.setText(dateFormat.format(memo.getTimestamp()));
        // PlayThread treats maxValue as a zero-based chapter and step as a one-based verse, so
        // maxValue is shown plus one and step as it is. For example, maxValue 0 shows as chapter
        // 1.
        String summary = BibleData.getInstance().getBookName(memo.getMinValue()) + " " + (memo.getMaxValue() + 1) + " 장 " + memo.getStep() + " 절";
        // minValue is the book index given to getBookName. For example, minValue 0, maxValue 2 and
        // step 5 show that book's name followed by "3 장 5 절".
        this.summaryLabel = (TextView) this.findViewById(R.id.verse_label);
        this.summaryLabel.setText(summary);

        this.summaryLabel = (TextView) this.findViewById(R.id.verse_label);
        this.deleteButton = (Button) this.findViewById(R.id.delete_button);
        this.deleteButton.setOnClickListener(new ConfirmDeleteClickListener(this));
        this.editButton = (Button) this.findViewById(R.id.update_button);
        // The update_button view is held as editButton, and its listener is given the dialog, not
        // just the memo.
        this.editButton.setOnClickListener(new ConfirmSaveClickListener(this));
        this.playButton = (Button) this.findViewById(R.id.play_button);
        this.playButton.setOnClickListener(new PlayClickListener(this));

        this.titleInput.setText(this.memo.getTitle());
        this.bodyInput.setText(this.memo.getSubtitle());
        // Counts outside 1 to 4 leave the default radio checked, the same as in MemoEditDialog.
        int whichRadio = R.id.color_default;
        switch (this.memo.getCount()) {
            case 1:  whichRadio = R.id.color_1; break;
            case 2:  whichRadio = R.id.color_2; break;
            case 3:  whichRadio = R.id.color_3; break;
            case 4:  whichRadio = R.id.color_4; break;
        }
        this.colorGroup.check(whichRadio);
    }

    /**
     * This may stay null; every caller checks before calling onRefresh.
     */
    public final void setRefreshListener(RefreshListener refreshListener) {
        // A later call replaces the earlier listener; only one is ever held.
        this.refreshListener = refreshListener;
    }
}
