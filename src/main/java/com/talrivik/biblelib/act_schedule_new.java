/*
 * Shows reading-plan progress for the New Testament books, group 1 of BookProgressAdapter, using
 * the same layout and menu as the Old Testament screen. onResume reloads the counts from
 * ScheduleStore.countByBook each time the screen returns, and the reset item asks for confirmation
 * in a dialog that only its yes and no buttons close. Its item-click, reset and cancel listeners
 * are separate classes from the Old Testament ones.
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

public class act_schedule_new extends EmActivity {
	Map schedules;
	BookProgressAdapter adapter;

	private ListView scheduleList;

	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);

		setContentView(R.layout.schedule);

		schedules = new HashMap();
		adapter = new BookProgressAdapter( 	//
				this, 1, schedules);// 1 : 신약
		scheduleList = (ListView) findViewById(R.id.schedule_list);
		scheduleList.setAdapter(adapter);
		scheduleList.setOnItemClickListener(new ScheduleNewChapterClickListener(this));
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

		// Destroying the screen stops all MapController playback.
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
					new ScheduleNewResetClickListener(this))//
					.setNegativeButton("아니오", new ScheduleNewCancelClickListener(this));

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
		// Swapping the map in before notifying makes the list redraw from the fresh counts.
		adapter.setProgressMap(schedules);
		adapter.notifyDataSetChanged();
	}
}
