/*
 * Builds one TextView per book name in a vertical column inside a ScrollView, records each row's
 * bounds after every layout, and turns a released touch into a book index. The touch listener
 * passes each event, with the current scroll offset, to handleTouch. handleTouch compares the
 * point against the cached row rectangles. Rows therefore respond to touches only after the first
 * layout pass.
 */
package comp;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.graphics.Rect;

import java.util.Vector;

import app.data.BibleData;
import bible.OnBookSelectListener;

/**
 * Scrolling list of all book names; lifting a finger on a row reports that book's index.
 */
public class BibleListView extends FrameLayout {
    final ScrollView scrollView;
    private final LinearLayout column;
    /**
     * Rebuilt on every onLayout, so it matches the column's children in order, and index i is the
     * i-th book name.
     */
    private final Vector<BibleListRow> rows = new Vector<BibleListRow>();
    private final OnBookSelectListener listener;

    public BibleListView(Context context, OnBookSelectListener listener) {
        super(context);
        this.listener = listener;
        scrollView = new ScrollView(context);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        for (String name : BibleData.getInstance().books) {
            TextView row = new TextView(context);
            row.setText(name);
            column.addView(row);
        }
        scrollView.addView(column);
        scrollView.setOnTouchListener(new BibleListTouchListener(this));
        addView(scrollView);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cleared first so that rects from an earlier layout are not duplicated.
        rows.clear();
        for (int i = 0; i < column.getChildCount(); i++) {
            View row = column.getChildAt(i);
            rows.add(new BibleListRow(this, new Rect(row.getLeft(), row.getTop(), row.getRight(), row.getBottom()), i));
        }
    }

    /** Hit-tests the rows in list coordinates (touch y plus the scroll offset). */
    static void handleTouch(BibleListView view, MotionEvent event, int scrollY) {
        // Only ACTION_UP counts, and with no listener set nothing is hit-tested.
        if (event.getAction() != MotionEvent.ACTION_UP || view.listener == null) return;
        for (BibleListRow row : view.rows) {
            // Row rects are in column coordinates, so scrollY is added to the touch y. For
            // example, a tap at y 40 with the list scrolled by 300 tests y 340.
            if (row.rect.contains((int) event.getX(), (int) event.getY() + scrollY)) {
                view.listener.onBookSelected(row.index);
                // The first matching row wins. A point that falls in no row reports nothing.
                return;
            }
        }
    }
}
