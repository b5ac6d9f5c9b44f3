/*
 * Supplies one Button per Bible book to a list or grid, labels it from BibleData.bookButtonNames
 * and colours it by testament. Each button carries its position as a tag and a BookClickListener.
 * When tapped, that listener reads the adapter's listener field, so the selection goes to whatever
 * OnBookSelectListener is set at that moment. When act_main.accessMode is 0, books outside the
 * free set are shown disabled.
 */
package app.bible;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import app.data.BibleData;
import bible.OnBookSelectListener;
import com.talrivik.biblelib.R;
import com.talrivik.biblelib.act_main;

public final class BookButtonAdapter extends BaseAdapter {
    private Context context;
    /**
     * Read once in the constructor, so later density changes are not seen by getView.
     */
    private float density;
    /**
     * Package-private so BookClickListener can read it at click time; null until setSelectListener
     * is called.
     */
    OnBookSelectListener listener = null;

    public BookButtonAdapter(Context context) {
        this.context = context;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    public final void setSelectListener(OnBookSelectListener listener) {
        this.listener = listener;
    }

    public final int getCount() {
        BibleData data = BibleData.getInstance();
        // Always 66, because bookButtonNames is range(0, 66); the supplement books 66-72 get no
        // button.
        return data.bookButtonNames.length;
    }

    public final Object getItem(int position) {
        BibleData data = BibleData.getInstance();
        return data.bookButtonNames[position];
    }

    public final long getItemId(int position) {
        return 0L;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        BibleData data = BibleData.getInstance();

        Button button;
        // Fixed styling is applied only to new buttons. Recycled buttons keep what they already
        // have.
        if (convertView == null) {
            button = new Button(this.context);
            // 17 is Gravity.CENTER, and -1 is the opaque white color 0xFFFFFFFF.
            button.setGravity(17);
            button.setLines(1);
            button.setTextColor(-1);
            button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        } else {
            button = (Button) convertView;
        }

        button.setText(data.bookButtonNames[position]);
        // Height is 40dp converted to pixels; at density 2.0 that is 80 px.
        button.setHeight((int) (40.0F * this.density));
        // The position stored here is what BookClickListener reports on click.
        button.setTag(Integer.valueOf(position));
        // A new listener on every bind; it holds only the adapter, and the position comes from the
        // tag set just above.
        button.setOnClickListener(new BookClickListener(this));

        // The first 39 books use one background, the remaining books another.
        if (position > 38) {
            button.setBackgroundResource(R.drawable.btn_new_testament);
        } else {
            button.setBackgroundResource(R.drawable.btn_old_testament);
        }

        // Both branches set the state because a recycled button may still be disabled from an
        // earlier row.
        if (act_main.accessMode == 0 && !BibleData.hasChapter(position)) {
            // Example in trial mode: position 1 is disabled, while positions 0, 18, 39 and 43 stay
            // enabled because isFreeBook accepts them.
            button.setEnabled(false);
        } else {
            button.setEnabled(true);
        }

        return button;
    }
}
