/*
 * Fits the supplement's content layout whenever a point arrives, always with the 800 by 1280 pair
 * regardless of orientation, passing y before x.
 */
package com.talrivik.biblelib;

import comp.PointListener;

final class SupplementLayoutListener implements PointListener
{
    final act_supplement supplement;

    SupplementLayoutListener(act_supplement supplement)
    {
        this.supplement = supplement;
    }

    @Override
    public void onPoint(float x, float y, int orientation)
    {
        act_supplement.fitToArea(supplement.contentLayout, y, x,
                       800F, 1280F, 161F, 200F, 639F, 1180F);
    }
}
