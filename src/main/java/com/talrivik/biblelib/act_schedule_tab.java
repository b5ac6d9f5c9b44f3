/*
 * Hosts the two reading-plan screens as tabs, Old Testament first and New Testament second, each
 * tab running its own activity. onCreate computes the indicator height, puts a background view
 * behind the tab host's children, then builds one image indicator per tab.
 */
package com.talrivik.biblelib;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TabHost;

import comp.BackgroundView;

/**
 * 
 * <pre>
 * 1. schedule tab
 * 
 * </pre>
 */
public class act_schedule_tab extends TabActivity {

	private BackgroundView background;
	private int tabIconHeight;

	/**
	 * Each indicator gets weight 1 so the two share the leftover width evenly, and the padding
	 * argument becomes a right margin, giving a 1 pixel gap after the first tab and none after the
	 * second.
	 */
	private LinearLayout createTabIndicator(String tag, int padding, int resId) {
		LinearLayout tabInner = new LinearLayout(this);
		LinearLayout.LayoutParams layoutParams = //
		new LinearLayout.LayoutParams(//
				LinearLayout.LayoutParams.WRAP_CONTENT, //
				tabIconHeight, //
				1.0f);
		layoutParams.setMargins(0, 0, padding, 0);
		tabInner.setLayoutParams(layoutParams);
		tabInner.setGravity(Gravity.CENTER);
		tabInner.setBackgroundDrawable(//
				getResources().getDrawable(R.drawable.tab_bg));

		ImageView tabImage = new ImageView(this);
		tabImage.setImageResource(resId);
		tabImage.setScaleType(ScaleType.FIT_CENTER);
		tabImage.setContentDescription(tag);
		tabInner.addView(tabImage);

		return tabInner;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DisplayMetrics m = getResources().getDisplayMetrics();
		// Converts 50 dp to pixels, for example 100 pixels at density 2.0; it must be set before
		// createTabIndicator reads it.
		tabIconHeight = (int) (50.0f * m.density);
		
		background = new BackgroundView(this, R.drawable.bg_schedule);
		TabHost t = getTabHost();
		// Index 0 makes the background the first child, so it is drawn beneath the tabs.
		t.addView(background, 0);

		t.addTab(t.newTabSpec("구약")
				.setIndicator(createTabIndicator("구약", 1, R.drawable.tab_old))
				.setContent(new Intent(this, act_schedule.class)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));

		t.addTab(t.newTabSpec("신약")
				.setIndicator(createTabIndicator("신약", 0, R.drawable.tab_new))
				.setContent(new Intent(this, act_schedule_new.class)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
	}
}
