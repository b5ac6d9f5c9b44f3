/*
 * Tab host that holds the bookmark list and the highlight memo screen, each as its own activity.
 * onCreate works out a 50 dp indicator height, adds a top bar behind the tabs and builds two
 * image-only tab indicators. It then opens the tab saved in settings. The change listener is set
 * after that first selection, so opening the screen does not fire it.
 */
package com.talrivik.biblelib;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;

import comp.BackgroundView;

import app.settings.AppSettings;

public class act_bookmark_tab extends TabActivity {
	private final String bookmarkTabId = "tabId_bookmark";
	private final String highlightTabId = "tabId_highlight";

	private BackgroundView topBar;
	/**
	 * Pixel height for the tab indicators. It must be set before createTabIndicator is called.
	 */
	private int tabIndicatorHeight;

	/**
	 * The label is used only as the icon's content description. rightMargin leaves a gap between
	 * neighbouring indicators.
	 */
	private LinearLayout createTabIndicator(String label, int rightMargin, int iconResId) {
		LinearLayout ll = new LinearLayout(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				this.tabIndicatorHeight, 1.0f);
		lp.setMargins(0, 0, rightMargin, 0);
		ll.setLayoutParams(lp);
		ll.setGravity(Gravity.CENTER);
		ll.setBackgroundDrawable(getResources().getDrawable(R.drawable.tabBackground));
		final ImageView imageView = new ImageView(this);
		imageView.setImageResource(iconResId);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setContentDescription(label);
		ll.addView(imageView);
		return ll;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		float density = getResources().getDisplayMetrics().density;
		// Converts 50 dp to pixels. At a density of 2.0 the indicators are 100 px tall.
		this.tabIndicatorHeight = (int) (density * 50);
		this.topBar = new BackgroundView(this, R.drawable.topBarBackground);
		TabHost tabHost = getTabHost();
		// Index 0 places the bar first among the host's children.
		tabHost.addView(this.topBar, 0);
		tabHost.addTab(tabHost.newTabSpec(bookmarkTabId)
				.setIndicator(createTabIndicator("책갈피", 1, R.drawable.tabBookmark))
				.setContent(new Intent(this, act_bookmark.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
		tabHost.addTab(tabHost.newTabSpec(highlightTabId)
				.setIndicator(createTabIndicator("형광팬", 0, R.drawable.tabHighlight))
				.setContent(new Intent(this, act_memo.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
		AppSettings settings = AppSettings.getInstance(this);
		// The stored tab index must be 0 or 1, the only two tabs added.
		tabHost.setCurrentTab(settings.getBookMarkTab());
		tabHost.setOnTabChangedListener(new BookmarkTabChangeListener(this));
	}

}
