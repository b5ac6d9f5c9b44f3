/*
 * Drives the reading screen: onCreate points MapController and PlaybackController listeners at
 * this activity and caches its views, and the click handlers then turn taps into calls on the page
 * controller, saved settings or background threads. Seeking, playing, next and previous share one
 * UiFlags flag: each checks that isEnabledA is false, sets it, then starts its thread, so while
 * the flag stays set, further taps start nothing. Redraw requests go through refreshHandler
 * messages, and updateControls brings the play, repeat and speed icons, the status text and the
 * screen-on flag in line with current state. Multi-select mode swaps the control bar for a
 * selection bar so the picked verses can be copied, shared or played.
 */
package com.talrivik.biblelib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.data.BibleData;
import app.map.MapController;
import app.model.SelectedVerse;
import app.settings.AppSettings;
import app.settings.UiFlags;
import comp.BookmarkDialog;
import comp.EmActivity;
import comp.FontResizeTextBox;
import comp.NumberPickDialog;
import comp.VerseSelectDialog;
import util.AppUtils;
import util.PlaybackController;

import java.util.Vector;

public class act_player extends EmActivity {
	/**
	 * Receives the arg1-coded requests posted by refreshDisplay (5) and refreshSpeedIcon (6).
	 */
	final Handler refreshHandler = new PlayerMessageHandler(this);

	TextView titleText;
	FontResizeTextBox verseText;
	LinearLayout controlBar;
	LinearLayout listContainer;
	
	boolean multiSelectMode;	// 다중 선택 모드 
	private LinearLayout multiSelectBar;
	
	ImageButton playButton;
	ImageButton repeatButton;
	private ImageButton speedButton;
	
	ImageButton multiPlayButton;	// 다중 재생 버튼
	
	TextView statusText;

	CheckBox verseCheck;
	private LinearLayout playbackBar;
	private FrameLayout pageContainer;

	private LinearLayout doneBar;				// 선택 완료 버튼박

	/**
	 * Posting through the handler lets worker threads ask for a redraw. The handler chooses its
	 * action by arg1, so 5 must stay distinct from the 6 used by refreshSpeedIcon.
	 */
	final void refreshDisplay() {
		Message msg = refreshHandler.obtainMessage();
		msg.arg1 = 5;

		refreshHandler.sendMessage(msg);
	}

	/**
	 * Jumps to a position on a PlayerSeekThread; when accessMode is 0, a book that BibleData
	 * reports unavailable is refused with a toast and no thread starts.
	 */
	void moveToVerse(int book, int chapter, int verse) {
		// 제한 버전에서는 일부 권만 이동 가능
		if (act_main.accessMode == 0) {
			BibleData.getInstance();
			if (false == BibleData.isBookAvailable(book)) {
				AppUtils.showToast(this, "사용중인 버전은 창세기, 시편, 마태복음, 사도행전 및 부록을 제공합니다.");
				return;
			}
		}

		final UiFlags as = UiFlags.getInstance();

		// Setting the flag before starting the thread means a request that arrives while it is set
		// is dropped, not queued.
		if (false == as.isEnabledA()) {
			as.setEnabledA(true);
			(new PlayerSeekThread(this, book, chapter, verse)).start();
		}
	}

	/**
	 * With setCancelable(false), back and outside taps do not close the dialog, so the Ok button
	 * and its PlayerDialogCancelListener are the only way out.
	 */
	void showAlert(Context context, String message) {
		AlertDialog.Builder b = new AlertDialog.Builder(context);
		b.setMessage(message).setCancelable(false)//
		.setPositiveButton("Ok", new PlayerDialogCancelListener(this));

		b.create().show();
	}

	/**
	 * Both onPlayClick and onClickNext pass clean as true; the UiFlags guard keeps a second
	 * PlayerPlayThread from starting while the flag is set.
	 */
	final void startPlayback(boolean clean) {
		final UiFlags as = UiFlags.getInstance();
		
		if (false == as.isEnabledA()) {
			as.setEnabledA(true);
			(new PlayerPlayThread(this, clean)).start();
		}
	}

	/**
	 * Only -20, -10, 0, 20, 40, 60, 80 and 100 have an icon, so any other stored speed, say 10,
	 * leaves the image the button already shows.
	 */
	final void updateSpeedIcon() {
		int val = AppSettings.getInstance(this).getReadingSpeedAac();

		switch (val) {
		case -20:
			speedButton.setImageResource(R.drawable.speed_minus20);
			break;
		case -10:
			speedButton.setImageResource(R.drawable.speed_minus10);
			break;
		case 0:
			speedButton.setImageResource(R.drawable.speed_0);
			break;
		case 20:
			speedButton.setImageResource(R.drawable.speed_20);
			break;
		case 40:
			speedButton.setImageResource(R.drawable.speed_40);
			break;
		case 60:
			speedButton.setImageResource(R.drawable.speed_60);
			break;
		case 80:
			speedButton.setImageResource(R.drawable.speed_80);
			break;
		case 100:
			speedButton.setImageResource(R.drawable.speed_100);
			break;
		}
	}

	/**
	 * Differs from refreshDisplay only in arg1, 6 instead of 5, which selects the handler's other
	 * action.
	 */
	void refreshSpeedIcon() {
		Message msg = refreshHandler.obtainMessage();
		msg.arg1 = 6;

		refreshHandler.sendMessage(msg);
	}

	/**
	 * Touches views and window flags directly, so it must run on the UI thread. Each state has
	 * both branches written out, so turning repeat or screen-always-on off takes effect on the
	 * next call, not only in a new activity; statusText is shown only while PlaybackController is
	 * running.
	 */
	void updateControls() {
		AppSettings as = AppSettings.getInstance(this);
		MapController mc = MapController.getInstance(this);

		if (mc.isPlaying()) {
			multiPlayButton.setImageResource(R.drawable.ic_multi_pause);
			playButton.setImageResource(R.drawable.ic_pause);
		}
		else {
			multiPlayButton.setImageResource(R.drawable.ic_multi_play);
			playButton.setImageResource(R.drawable.ic_play);
		}

		if (as.isVerseRepeat()) {
			repeatButton.setImageResource(R.drawable.ic_repeat_on);
		}
		else {
			repeatButton.setImageResource(R.drawable.ic_repeat_off);
		}

		mc.refreshView();
		updateSpeedIcon();

		if (PlaybackController.getInstance().isRunning()) {
			statusText.setVisibility(View.VISIBLE);
		}
		else {
			statusText.setVisibility(View.GONE);
		}

		if (as.isScreenAlwaysOn()) {
			this.getWindow().addFlags(//
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		else {
			this.getWindow().clearFlags(//
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	// //////////////////////////////////////////////////////////
	// EVENT HANDLERS

	public void backToParent(View v) {
		// Clearing keep-screen-on first means leaving the player does not leave the display held
		// on.
		this.getWindow().clearFlags(//
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setResult(RESULT_OK, new Intent());
		finish();

		// finish() only schedules the close, so these lines still run; getChapterCount is stored
		// as the verse and getVerse as the chapter, the same mapping onPause uses.
		AppSettings as = AppSettings.getInstance(this);
		MapController mc = MapController.getInstance(this);

		as.setVerse(mc.getChapterCount());
		as.setBook(mc.getBook());
		as.setChapter(mc.getVerse());

		// The selection is dropped as the screen closes.
		mc.clearChapter(); 
	}

	@Override
	public void onBackPressed() {
		// Routes back through backToParent so the position is saved and RESULT_OK is returned
		// instead of the default cancelled result.
		backToParent(null);
	}

	/**
	 * Reads getVerse as the chapter and getChapterCount as the verse, each plus one for display;
	 * for values 2 and 4 the name ends in "3 장 5 절", and it is passed as both text arguments of
	 * BookmarkDialog.
	 */
	public void onBookmarkClick(View v) {
		MapController mc = MapController.getInstance(this);
		final int maj = mc.getBook();		// 권 
		final int min = 1 + mc.getVerse();		// 장 
		final int pat = 1 + mc.getChapterCount();	// 절
		
		String bk = BibleData.getInstance().getBookName(maj);
		String name = bk + " " + min + " 장 " + pat + " 절";
		BookmarkDialog dd = new BookmarkDialog(this, name, name); 
		dd.show();	
	}

	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);

		// These four listeners are pointed at this instance on every creation of the activity.
		final PlaybackController pc = PlaybackController.getInstance();
		pc.setOnStartListener(new PlayerShowListener(this));
		pc.setOnErrorListener(new PlayerCompleteListener(this));
		pc.setOnProgressListener(new PlayerTimeListener(this));
		pc.setOnFinishListener(new PlayerHideListener(this));

		// Must come before every findViewById below, which would return null while no layout is
		// set.
		this.setContentView(R.layout.player);

		// Only the creation that first makes the UiFlags singleton sets enabledC; later creations
		// find the instance and leave the flag alone.
		if (false == UiFlags.hasInstance()) {
			UiFlags.getInstance().setEnabledC(true); // 첫 회 부팅중
		}

		// /////////////////////////////////////
		// XXX reference caching
		
		verseText = (FontResizeTextBox) this.findViewById(R.id.verse_text);
		verseText.setOnClickListener(new PlayerGotoClickListener(this));

		playbackBar = (LinearLayout) this.findViewById(R.id.playback_bar);		
		multiSelectBar = (LinearLayout) this.findViewById(R.id.multi_select_bar);	
		pageContainer = (FrameLayout) this.findViewById(R.id.ad_container);	
		
		controlBar = (LinearLayout) this.findViewById(R.id.control_bar);
		doneBar = (LinearLayout) this.findViewById(R.id.done_bar);		
		
		listContainer = (LinearLayout) this.findViewById(R.id.list_container);

		verseCheck = (CheckBox) this.findViewById(R.id.verse_check);
		verseCheck.setOnClickListener(new PlayerReadCheckListener(this));

		titleText = (TextView) this.findViewById(R.id.title_text);
		playButton = (ImageButton) this.findViewById(R.id.btn_play);
		repeatButton = (ImageButton) this.findViewById(R.id.btn_repeat);
		speedButton = (ImageButton) this.findViewById(R.id.btn_speed);
		multiPlayButton = (ImageButton) this.findViewById(R.id.btn_multi_play);
		statusText = (TextView) this.findViewById(R.id.status_text);

		// /////////////////////////////////////
		// XXX MapController 생성
		
		final MapController mc = MapController.getInstance(this);
		// The controller is set to online use and placed in the frame before its listeners are
		// set; each listener routes one kind of controller event back to this activity.
		mc.setOfflineMode(false);
		mc.attachTo(pageContainer);
		
		// XXX 선택모드 (선택완료바, 선택모드) 리스너 등록
		mc.setSelectionListener(new PlayerVerseSelectListener(this));
		mc.setLongPressListener(new PlayerMemoActionListener(this));
		mc.setDownloadListener(new PlayerDownloadListener(this));
		mc.setErrorListener(new PlayerErrorListener(this));
		mc.setNoNetworkListener(new PlayerNoNetworkListener(this));
		mc.setWifiWarningListener(new PlayerWifiWarningSender(this));
		mc.setCompletionListener(new PlayerFinishListener(this));
		mc.setUnmountedListener(new PlayerUnmountedListener(this));
		mc.setUpdateListener(new PlayerVerseListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.player, menu);
		return true;
	}

	public void onMainClick(View v) {
		// Request code 9000 is also used by onSearchClick and the search menu item.
		startActivityForResult(new Intent(this, act_main.class), 9000);
	}

	// 다중모드 : 구절 복사하기
	public void onMultipleCopyClick(View v) {
		// The first and last entries of cs give the range title, so a single pick yields a title
		// with no dash part; an empty list only shows a toast.
		final MapController mc = MapController.getInstance(this);
		final Vector cs = mc.getChapters();

		if (cs.size() <= 0) {
			// NO VERSE TO COPY
			AppUtils.showToast(this, "선택된 구절이 없습니다.");
		}
		else {
			final SelectedVerse f = (SelectedVerse) cs.get(0);
			final BibleData bs = BibleData.getInstance();

			// The chapter is shifted by one for display while the verse number is printed as
			// stored.
			final String title_a = bs.getBookName(f.getBook()) + " "
					+ (1 + f.getChapter()) + " 장 " + f.getVerse() + " 절";

			String title_b = "";

			if (cs.size() > 1) {
				final SelectedVerse l = (SelectedVerse) cs.get(cs.size() - 1);

				title_b = " - "
						+ bs.getBookName(l.getBook()) + " "
						+ (1 + l.getChapter()) + " 장 " + l.getVerse() + " 절";
			}

			String content = "";
			// pmaj and pmin start at -1, which no book or chapter matches, so the first verse
			// always opens with a header, and a new header follows each change of book or chapter.
			// Picks in chapters 0, 0 and 1 of one book give a header, two verse lines, a second
			// header and one verse line.
			int pmaj = -1;
			int pmin = -1;

			for (int i = 0; i < cs.size(); i++) {
				final SelectedVerse ver = (SelectedVerse) cs.get(i);

				if (pmaj != ver.getBook()
						|| pmin != ver.getChapter()) {
					content += ("\r\n" + bs.getBookName(ver.getBook()) + " "
							+
							+(1 + ver.getChapter()) + " 장 \r\n");

					pmaj = ver.getBook();
					pmin = ver.getChapter();
				}

				content += (ver.getVerse() + " : " + ver.getText() + "\r\n");
			}

			final ClipboardManager cb = (ClipboardManager)//
			getSystemService(Context.CLIPBOARD_SERVICE);
			// The clipboard gets the title, a line break, then the grouped body, which itself
			// begins with the first header's line break.
			cb.setText(title_a + title_b + "\r\n" + content);

			// 클립보드에 구절을 복사했습니다.
			AppUtils.showToast(this, "클립보드에 저장되었습니다.");
		}
	}

	public void onMultiplePlayClick(View v) {
		final MapController mc = MapController.getInstance(this);

		if (mc.getChapters().size() <= 0) {
			// NO VERSE TO PLAY
			AppUtils.showToast(this, "선택된 구절이 없습니다.");
		}
		else {
			// The multi-play icon is set here directly to match the new state.
			if (mc.isPlaying()) {
				mc.pause(true, true);
				multiPlayButton.setImageResource(R.drawable.ic_multi_play);	// 재생버튼 
			}
			else {
				mc.playNextChapter();
				multiPlayButton.setImageResource(R.drawable.ic_multi_pause);	// 일시정지버튼
			}
		}
	}

	public void onMultipleSelectClick(View v) {
		final MapController mc = MapController.getInstance(this);

		// Selection is refused while audio plays. Otherwise old picks are cleared, the control bar
		// goes INVISIBLE and keeps its space while the list goes GONE, and the selection and done
		// bars appear.
		if (mc.isPlaying()) {
			// CAN'T MULTI SELECT WHILE PLAYING

			AppUtils.showToast(this, "음성 재생중에는 사용할 수 없습니다.");
		}
		else {
			mc.clearChapter();
			
			// 완료 버튼 표시
			doneBar.setVisibility(View.VISIBLE);

			// 일반 모드와 구분 
			controlBar.setVisibility(View.INVISIBLE);
			listContainer.setVisibility(View.GONE);
			
			// 선택 모드 활성화
			multiSelectBar.setVisibility(View.VISIBLE);
			multiSelectMode = true;
		}
	}

	public void onMultipleSelectDoneClick(View v) {
		final MapController mc = MapController.getInstance(this);

		// Undoes onMultipleSelectClick and discards the picks, then posts a redraw so the icons
		// match the normal mode again.
		mc.clearChapter();	// 선택모드 구절 선택 초기화

		doneBar.setVisibility(View.INVISIBLE);
		controlBar.setVisibility(View.VISIBLE);
		listContainer.setVisibility(View.VISIBLE);

		multiSelectMode = false; 

		multiSelectBar.setVisibility(View.GONE);		
		refreshDisplay();
	}

	/**
	 * 다중 구절 공유.
	 */
	public void onMultipleSendClick(View v) {
		// Builds the same range title and grouped body as onMultipleCopyClick, but the title
		// becomes the subject and chooser heading while the body alone is sent as text.
		final MapController mc = MapController.getInstance(this);
		final Vector cs = mc.getChapters();

		if (cs.size() <= 0) {
			// NO VERSE TO COPY
			AppUtils.showToast(this, "선택된 구절이 없습니다.");
		}
		else {
			final SelectedVerse f = (SelectedVerse) cs.get(0);
			final BibleData bs = BibleData.getInstance();

			String title_a = bs.getBookName(f.getBook()) + " "
					+ (1 + f.getChapter()) + " 장 " + f.getVerse() + " 절";
			String title_b = "";

			if (cs.size() > 1) {
				final SelectedVerse l = (SelectedVerse) cs.get(cs.size() - 1);
				title_b = " - "
						+ bs.getBookName(l.getBook()) + " "
						+ (1 + l.getChapter()) + " 장 " + l.getVerse() + " 절";
			}

			String content = "";

			int pmaj = -1;
			int pmin = -1;

			for (int i = 0; i < cs.size(); i++) {
				final SelectedVerse ver = (SelectedVerse) cs.get(i);

				if (pmaj != ver.getBook()
						|| pmin != ver.getChapter()) {
					content += ("\r\n" + bs.getBookName(ver.getBook()) + " "
							+ (1 + ver.getChapter()) + " 장 \r\n");

					pmaj = ver.getBook();
					pmin = ver.getChapter();
				}

				content += (ver.getVerse() + " : " + ver.getText() + "\r\n");
			}

			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, title_a + title_b);
			sendIntent.putExtra(Intent.EXTRA_TEXT, content);
			// The chooser lists every app accepting plain text each time, instead of going to a
			// remembered default.
			startActivity(Intent.createChooser(sendIntent, title_a + title_b));
		}
	}

	public void onNextClick(View v) {
		UiFlags c = UiFlags.getInstance();

		// Same guard as startPlayback: a PlayerNextThread starts only while isEnabledA is false.
		if (false == c.isEnabledA()) {
			c.setEnabledA(true);

			(new PlayerNextThread(this)).start();
		}
	}

	public void onOptionMenuClick(View v) {
		this.openOptionsMenu();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// Settings use request code 4000, the timer 7000 and search 9000.
		if (id == R.id.setting) {
			startActivityForResult(//
					new Intent(this, act_setting.class)
					, 4000);

			return true;
		}
		else if (id == R.id.timer) {
			startActivityForResult(//
					new Intent(this, act_timer.class)
					, 7000);

			return true;
		}
		else if (id == R.id.search) {
			startActivityForResult(//
					new Intent(this, act_search.class)
					, 9000);

			return true;
		}
		else if (id == R.id.go_to_verse) {
			// TARGETED TO VERSE
			final MapController mc = MapController.getInstance(this);

			// The dialog opens at the current position, given as the controller's book, getVerse
			// and getChapterCount in that order; PlayerSelectListener receives the choice.
			final VerseSelectDialog vsDialog = //
					new VerseSelectDialog(this, "성경 바로가기", mc.getBook(), mc
							.getVerse(), mc.getChapterCount());
			vsDialog.setOnConfirmListener(new PlayerSelectListener(this));
			vsDialog.show();

			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();

		// Saving on every pause stores the position even when the screen is left without
		// backToParent, with the same field mapping.
		AppSettings s = AppSettings.getInstance(this);
		MapController mc = MapController.getInstance(this);

		s.setVerse(mc.getChapterCount());
		s.setBook(mc.getBook());
		s.setChapter(mc.getVerse());
	}

	public void onPlayClick(View v) {
		startPlayback(true);
	}

	/** The page is laid out after act_main's play button opened the reader: start playing. */
	void onClickNext() {
		startPlayback(true);
	}

	public void onPrevClick(View v) {
		UiFlags c = UiFlags.getInstance();

		// Same guard as onNextClick, with a PlayerPrevThread.
		if (false == c.isEnabledA()) {
			c.setEnabledA(true);
			(new PlayerPrevThread(this)).start();
		}
	}

	// /////////////////////////////////////////////////////////////////
	// MAIN ACTIVITY EVENTS

	public void onRepeatClick(View v) {
		AppSettings s = AppSettings.getInstance(this);
		// Flips the saved repeat setting, then posts a redraw so the repeat icon follows it.
		if (s.isVerseRepeat()) {
			s.setVerseRepeat(false);
		}
		else {
			s.setVerseRepeat(true);
		}

		refreshDisplay();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each return to the screen posts a redraw, so the controls reflect changes made while the
		// activity was away.
		refreshDisplay();
	}

	public void onSearchClick(View v) {
		startActivityForResult(//
				new Intent(this, act_search.class)
				, 9000);
	}

	public void onSpeedClick(View v) {
		NumberPickDialog sel = //
				new NumberPickDialog(this, "낭독 속도");
		// PlayerSpeedListener receives the number picked in the dialog.
		sel.setOnNumberSelectListener(new PlayerSpeedListener(this));
		sel.show();
	}
}
