/*
 * Lists reading-plan progress for the Old Testament books, group 0 of BookProgressAdapter, and
 * lets the user reset it. The adapter starts on an empty map; each onResume replaces it with
 * ScheduleStore.countByBook, so progress recorded elsewhere appears when the tab is shown again.
 * The reset item opens a dialog that only its yes and no buttons close.
 */
package com.talrivik.biblelib;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ListView;

import app.bible.BookProgressAdapter;
import app.bible.ScheduleStore;
import app.map.MapController;
import comp.EmActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * <pre>
 * 1. 성경 읽기표 화면
 * 
 * 
 * </pre>
 */
public class act_schedule extends EmActivity {
	Map schedules;
	BookProgressAdapter adapter;

	private ListView scheduleList;

	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);

		setContentView(R.layout.schedule);

		// Placeholder until onResume, which always follows onCreate, loads the real counts.
		schedules = new HashMap();
		adapter = new BookProgressAdapter( 	//
				this, 0, schedules);// 0 : 구약

		scheduleList = (ListView) this.findViewById(R.id.schedule_list);
		scheduleList.setAdapter(adapter);
		scheduleList.setOnItemClickListener(new ScheduleChapterClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.schedule, menu);

		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Leaving the screen stops all MapController playback.
		MapController.getInstance(this).stopAll();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.reset) {
			// RESET MENU
			AlertDialog.Builder b = new AlertDialog.Builder(this);
			b.setMessage("성경읽기표를 초기화 하시겠습니까?")//
			.setCancelable(false)//
			.setPositiveButton("네",//
					new ScheduleResetClickListener(this))//
			.setNegativeButton("아니오", new ScheduleCancelClickListener(this));

			AlertDialog alert = b.create();
			alert.show();

			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onResume() {
		super.onResume();

		ScheduleStore s = ScheduleStore.getInstance();
		schedules = s.countByBook(this);
		// The adapter is handed the new map before notifyDataSetChanged, so the refreshed rows
		// read the new counts.
		adapter.setProgressMap(schedules);
		adapter.notifyDataSetChanged();
	}
}
