/*
 * Places five act_hymn views when a size is reported. Each view is fitted to a fixed box on an 800
 * by 1280 reference canvas when orientation is 1, and on a 1280 by 800 canvas otherwise.
 */
package com.talrivik.biblelib;

import comp.PointListener;

final class HymnLayoutListener implements PointListener {
	final act_hymn hymnActivity;
	
	HymnLayoutListener(act_hymn activity){
		hymnActivity = activity;
	}
	
	@Override
	public final void onPoint(float x, float y, int orientation)
    {
        if(orientation == 1)
        {
            // The callback's x and y reach fitToArea swapped, as y then x. Each call passes the
            // reference size and then four coordinates inside it. The banner's coordinates cover
            // the full 800 width from 881 to 1280.
            act_hymn.fitToArea(hymnActivity.bannerImage, y, x, 800F, 1280F, 0.0F, 881F, 800F, 1280F);
            act_hymn.fitToArea(hymnActivity.titleBox, y, x, 800F, 1280F, 290F, 905F, 766F, 959F);
            act_hymn.fitToArea(hymnActivity.navLayout, y, x, 800F, 1280F, 105F, 907F, 245F, 961F);
            act_hymn.fitToArea(hymnActivity.bottomLayout, y, x, 800F, 1280F, 16F, 1015F, 653F, 1259F);
            act_hymn.fitToArea(hymnActivity.sideLayout, y, x, 800F, 1280F, 670F, 1015F, 783F, 1258F);
        } else
        {
            // This branch runs for any orientation other than 1. The banner here covers 0 to 1280
            // across, from 555 to 800.
            act_hymn.fitToArea(hymnActivity.bannerImage, y, x, 1280F, 800F, 0.0F, 555F, 1280F, 800F);
            act_hymn.fitToArea(hymnActivity.titleBox, y, x, 1280F, 800F, 294F, 570F, 1200F, 629F);
            act_hymn.fitToArea(hymnActivity.navLayout, y, x, 1280F, 800F, 120F, 580F, 280F, 640F);
            act_hymn.fitToArea(hymnActivity.bottomLayout, y, x, 1280F, 800F, 10F, 665F, 1070F, 790F);
            act_hymn.fitToArea(hymnActivity.sideLayout, y, x, 1280F, 800F, 1080F, 665F, 1270F, 790F);
        }
    }
}
