/*
 * Supplies color swatches, one per position, by pairing a background color and a text color taken
 * from two parallel arrays at the same index. getView reuses a HighlightItemView when one is
 * passed in, otherwise builds one, then sets its kept background, its text color and a fixed
 * label. Item and id are both just the position, so callers read the chosen color by indexing into
 * the same arrays.
 */
package app.bible;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import comp.HighlightItemView;

public final class BackgroundColorAdapter extends BaseAdapter {
    private Context context;
    /**
     * Every swatch carries this same label; only the colors differ between items.
     */
    private final String label = "글씨색상";
    /**
     * Background of each swatch; its length sets getCount, so adding an entry here needs a
     * matching entry in textColors.
     */
    private Integer[] backgroundColors = {
        Color.argb(0xFF, 0xC6, 0xD6, 0xDC),
        Color.argb(0xFF, 0xD7, 0xCE, 0xC1),
        Color.argb(0xFF, 0xCA, 0xD9, 0xCC),
        Color.argb(0xFF, 0xDC, 0xD1, 0xDA),
        Color.argb(0xFF, 0xD7, 0xCA, 0xCA),
        Color.argb(0xFF, 0x0C, 0x12, 0x3E),
        Color.argb(0xFF, 0x2B, 0x12, 0x41),
        Color.argb(0xFF, 0x16, 0x27, 0x19),
        Color.argb(0xFF, 0x4D, 0x26, 0x3D),
        Color.argb(0xFF, 0x25, 0x28, 0x50),
        Color.argb(0xFF, 0x0C, 0x12, 0x3E),
        Color.argb(0xFF, 0x41, 0x41, 0x41),
        Color.argb(0xFF, 0x25, 0x25, 0x25),
        Color.argb(0xFF, 0xC9, 0xC9, 0xC9),
        Color.argb(0xFF, 0x00, 0x00, 0x00),
        Color.argb(0xFF, 0xE1, 0xE1, 0xE1)
    };

    /**
     * Text color for the swatch at the same index; it must be at least as long as backgroundColors
     * or getView throws ArrayIndexOutOfBoundsException.
     */
    private Integer[] textColors = {
        Color.argb(0xFF, 0x00, 0x02, 0x2A),
        Color.argb(0xFF, 0x29, 0x13, 0x00),
        Color.argb(0xFF, 0x00, 0x1A, 0x1B),
        Color.argb(0xFF, 0x1B, 0x00, 0x43),
        Color.argb(0xFF, 0x3A, 0x00, 0x00),
        Color.argb(0xFF, 0xCE, 0xE2, 0xE4),
        Color.argb(0xFF, 0xE4, 0xDC, 0xEC),
        Color.argb(0xFF, 0xDF, 0xEF, 0xE2),
        Color.argb(0xFF, 0xED, 0xDF, 0xDF),
        Color.argb(0xFF, 0xD5, 0xF1, 0xF7),
        Color.argb(0xFF, 0xCE, 0xE2, 0xE4),
        Color.argb(0xFF, 0xF0, 0xEF, 0xEF),
        Color.argb(0xFF, 0xF0, 0xEF, 0xEF),
        Color.argb(0xFF, 0x1B, 0x1B, 0x1B),
        Color.argb(0xFF, 0xE1, 0xE1, 0xE1),
        Color.argb(0xFF, 0x00, 0x00, 0x00)
    };

    public BackgroundColorAdapter(Context context) {
        this.context = context;
    }

    public final int getCount() {
        return backgroundColors.length;
    }

    public final Object getItem(int index) {
        return index;
    }

    public final long getItemId(int index) {
        return index;
    }

    public final View getView(int index, View convertView, ViewGroup parent) {
        // The cast assumes every recycled view passed back was built by this adapter.
        HighlightItemView itemView = convertView != null ? (HighlightItemView) convertView : new HighlightItemView(this.context);

        itemView.setKeptBackgroundColor(backgroundColors[index]);
        itemView.setTextColor(textColors[index].intValue());
        itemView.setLabel(label);

        return itemView;
    }
}
