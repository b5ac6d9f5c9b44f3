/*
 * Measurement callback that lays out the search screen's button, query box, filter bar and result
 * list from the measured size. Each view is scaled from its box in the 800x1280 reference layout.
 */
package com.talrivik.biblelib;

import android.view.View;

import comp.PointListener;

final class SearchLayoutListener implements PointListener {
    final act_search search;

    SearchLayoutListener(act_search search) {
        this.search = search;
    }

    @Override
    public final void onPoint(float metricWidth, float metricHeight, int value) {
        // The layout is hidden while the four views move and shown again afterwards.
        search.rootLayout.setVisibility(View.INVISIBLE);
        // positions are given for an 800x1280 reference layout
        act_search
                .fitToArea(search.searchButton, metricHeight, metricWidth, 800, 1280, 661, 138, 784, 241);
        // fitToArea takes height before width, which is why metricHeight is passed first. With a
        // measured width of 400, the query box's span 30..630 becomes a left margin of 15 and a
        // width of 300.
        act_search
                .fitToArea(search.queryEdit, metricHeight, metricWidth, 800, 1280, 30, 138, 630, 241);
        act_search
                .fitToArea(search.filterBar, metricHeight, metricWidth, 800, 1280, 0, 270, 800, 400);
        act_search
                .fitToArea(search.resultList, metricHeight, metricWidth, 800, 1280, 0, 410, 800, 1280);
        // The layout is shown again only after all four sets of layout params have been applied.
        search.rootLayout.setVisibility(View.VISIBLE);
    }
}
