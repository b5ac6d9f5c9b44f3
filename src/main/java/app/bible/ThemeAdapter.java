/*
 * Lists theme swatches from ThemeColors: each position takes its image color from
 * getTertiaryColors and its text color from getFallbackColors at the same index. The item count
 * follows the tertiary array, so the fallback array must be at least as long. The position given
 * as selectedIndex gets the longer label and every other position the short one.
 */
package app.bible;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import bible.ThemeColors;
import comp.HighlightItemView;

public final class ThemeAdapter extends BaseAdapter {
    private Context context;
    private final String label = "글씨색상";
    private final String labelSelected = "글씨색상\n\n사용중";
    private int selectedIndex;

    public ThemeAdapter(Context context, int selectedIndex) {
        this.context = context;
        this.selectedIndex = selectedIndex;
    }

    public final int getCount() {
        return ThemeColors.getInstance().getTertiaryColors().length;
    }

    public final Object getItem(int index) {
        return index;
    }

    public final long getItemId(int index) {
        return index;
    }

    public final View getView(int index, View convertView, ViewGroup parent) {
        // The cast assumes recycled views are HighlightItemViews built here.
        HighlightItemView itemView = convertView != null ? (HighlightItemView) convertView : new HighlightItemView(this.context);
        ThemeColors theme = ThemeColors.getInstance();

        itemView.setImage(theme.getTertiaryColors()[index].intValue());
        itemView.setTextColor(theme.getFallbackColors()[index].intValue());

        if (index == this.selectedIndex) {
            itemView.setLabel(labelSelected);
        } else {
            itemView.setLabel(label);
        }

        return itemView;
    }
}
