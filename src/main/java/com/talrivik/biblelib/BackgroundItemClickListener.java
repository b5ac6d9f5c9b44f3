/*
 * Saves the tapped list entry as background type 1, storing its position as the background, then
 * returns to the main screen.
 */
package com.talrivik.biblelib;

import android.view.View;
import android.widget.AdapterView;

import app.settings.AppSettings;
import comp.HighlightItemView;

final class BackgroundItemClickListener implements AdapterView.OnItemClickListener
{
    final act_background activity;

    BackgroundItemClickListener(act_background activity)
    {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView parent, View view, int which, long id)
    {
        AppSettings settings = AppSettings.getInstance(activity);
        settings.setBackgroundType(1);
        settings.setBackground(which);
        // Rows must be HighlightItemView, or this cast throws ClassCastException.
        settings.setFontColor(((HighlightItemView)view).getTextColor());
        activity.backToMain(null);
    }
}
