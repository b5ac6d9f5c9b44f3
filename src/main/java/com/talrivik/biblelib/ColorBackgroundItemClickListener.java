/*
 * Applies a tapped row as background type 2, taking both the background color and the font color
 * from the tapped view, then returns to the main screen.
 */
package com.talrivik.biblelib;

import android.view.View;
import android.widget.AdapterView;

import app.settings.AppSettings;
import comp.HighlightItemView;

final class ColorBackgroundItemClickListener implements AdapterView.OnItemClickListener
{
    final act_colorbackground activity;

    ColorBackgroundItemClickListener(act_colorbackground activity)
    {
        this.activity = activity;
    }

    /**
     * Rows must be HighlightItemView; the colors come from the view itself, not from its position.
     */
    public final void onItemClick(AdapterView parent, View view, int which, long id)
    {
        AppSettings settings = AppSettings.getInstance(activity);

        settings.setBackgroundType(2);

        HighlightItemView item = (HighlightItemView)view;
        settings.setCustomColorBg(item.getBackgroundColor());
        settings.setFontColor(item.getTextColor());

        activity.backToMain(null);
    }
}
