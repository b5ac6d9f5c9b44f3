/*
 * Searches verse text and lets a result open the player. onCreate builds the screen, fills
 * groupSpinner with BibleData book names and hooks the editor, list, spinner and layout listeners.
 * searchNow starts a SearchThread behind a progress dialog, and moveToResult starts a
 * PlayerLaunchThread for one hit; both sit behind the UiFlags isEnabledA flag the player screen
 * also uses, so neither starts while that flag is set.
 */
package com.talrivik.biblelib;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import app.bible.VerseSearchAdapter;
import app.data.BibleData;
import app.model.Dimensions;
import app.settings.UiFlags;
import comp.BackgroundView;
import comp.EmActivity;
import comp.OnDrawRelativeLayout;
import util.AppUtils;

import java.util.Vector;

public class act_search extends EmActivity {
	private BackgroundView background;

	OnDrawRelativeLayout rootLayout;
	
	EditText queryEdit;
	ImageButton searchButton;

	ListView resultList;
	VerseSearchAdapter resultAdapter;
	
	Spinner bookSpinner;
	Spinner groupSpinner;
	LinearLayout filterBar;

	/**
	 * Kept in a field rather than a local so the dialog stays reachable after searchNow returns.
	 */
	ProgressDialog searchProgress;

	// //////////////////////////////////////////////////////////
	// EVENT HANDLERS

	Handler searchHandler = new SearchResultHandler(this);

	/**
	 * In the restricted mode, accessMode 0, a result can be viewed but not opened.
	 */
	void moveToResult(View view) {
		// 제한 버전에서는 검색 결과로 이동 불가
		if (act_main.accessMode == 0) {
			AppUtils.showToast(this, "사용중인 버전은 검색 후 이동을 지원하지 않습니다.");
		}
		else {
			// Each result row must carry its Dimensions hit as the view tag.
			Dimensions tag = (Dimensions) view.getTag();
			final UiFlags as = UiFlags.getInstance();

			if (false == as.isEnabledA()) {
				as.setEnabledA(true);
				(new PlayerLaunchThread(act_search.this, tag)).start();
			}
		}
	}

	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);

		this.setContentView(R.layout.search);

		this.background = new BackgroundView(this, R.drawable.bg_search);

		this.rootLayout = (OnDrawRelativeLayout)//
		this.findViewById(R.id.search_root);
		this.rootLayout.addView(background, 0);

		final BibleData bs = BibleData.getInstance();

		resultAdapter = new VerseSearchAdapter(//
				this, new Vector());

		searchButton = (ImageButton) this//
		.findViewById(R.id.btn_search);

		filterBar = (LinearLayout) this//
		.findViewById(R.id.filter_bar);

		queryEdit = (EditText) this//
		.findViewById(R.id.query_edit);
		queryEdit.setOnEditorActionListener(new SearchEditorActionListener(this));

		resultList = (ListView) this.findViewById(R.id.result_list);
		resultList.setAdapter(resultAdapter);

		bookSpinner = (Spinner) this.findViewById(R.id.mode_spinner);
		// groupSpinner, bound to the book_spinner view, is the one given the book-name adapter and
		// selection listener.
		groupSpinner = (Spinner) this.findViewById(R.id.book_spinner);

		ArrayAdapter arrayAdapter = new ArrayAdapter(//
				this,//
				android.R.layout.simple_spinner_item,//
				bs.bookNames);

		arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		groupSpinner.setAdapter(arrayAdapter);
		groupSpinner.setOnItemSelectedListener(new SearchSpinnerSelectionListener(this));
		resultList.setOnItemClickListener(new SearchResultClickListener(this));

		rootLayout.setPointListener(new SearchLayoutListener(this));
	}

	public void searchNow(View v) {
		String query = queryEdit.getText().toString();

		// The query must contain something besides spaces: "  " becomes empty after the spaces are
		// removed, so nothing happens. Only the space character is stripped, so a tab-only query
		// still goes through.
		if (query.length() > 0
				&& query.replace(" ", "").length() > 0) {
			final UiFlags as = UiFlags.getInstance();

			if (false == as.isEnabledA()) {
				InputMethodManager imm = (InputMethodManager) //
				getSystemService(Context.INPUT_METHOD_SERVICE);

				// The keyboard is hidden before the dialog appears so it does not cover the dialog
				// during the search.
				imm.hideSoftInputFromWindow(queryEdit.getWindowToken(), 0);

				// Indeterminate and not cancelable, so the user cannot dismiss it while the search
				// runs.
				searchProgress = ProgressDialog.show(//
						this, //
						"검색중...", //
						"검색중입니다. 잠시만 기다려 주십시요.",//
						true, false);
				as.setEnabledA(true);
				(new SearchThread(this)).start();
			}
		}
	}
}
