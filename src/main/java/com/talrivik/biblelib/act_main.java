/*
 * Main Bible screen that shows the selected book, chapter and verse, a three-digit entry display
 * and repeat and play buttons, and opens act_player for playback. All selection state lives in the
 * AppSettings singleton. onNumberClick and selectBook change it and then call updateDisplay, which
 * redraws every control from it, as does each onResume. Flags B and C in UiFlags are set by
 * commands, play and select, and B makes the next digit start fresh input. The media-button
 * receiver is registered on each resume and unregistered on destroy, where all playback is also
 * stopped.
 */
package com.talrivik.biblelib;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import comp.BibleListButtonView;
import comp.EmActivity;
import comp.FontResizeTextBox;
import app.data.BibleData;
import app.map.MapController;
import app.settings.AppSettings;
import app.settings.UiFlags;
import util.AppUtils;

import util.RemoteControlReceiver;

// 성경화면
public class act_main extends EmActivity {

  /**
   * Static, so it is shared by every instance. The static initializer sets it to 1, under which
   * the book check in onPlayClick and onSelectClick is skipped; only 0 enables that check.
   */
  public static int accessMode;

  /**
   * Same mapping as in act_hymn: 0 is blank unless drawZeros is set, and anything outside 0 to 9
   * is blank.
   */
  private static int digitResource(int n, boolean drawZeros) {
    switch (n) {
      case 0:
        return drawZeros ? R.drawable.num_0 : 0;
      case 1:
        return R.drawable.num_1;
      case 2:
        return R.drawable.num_2;
      case 3:
        return R.drawable.num_3;
      case 4:
        return R.drawable.num_4;
      case 5:
        return R.drawable.num_5;
      case 6:
        return R.drawable.num_6;
      case 7:
        return R.drawable.num_7;
      case 8:
        return R.drawable.num_8;
      case 9:
        return R.drawable.num_9;
      default:
        return 0;
    }
  }

  static {
    accessMode = 1;
  }

  private FontResizeTextBox titleBox;
  private ImageView onesImage;
  private ImageView tensImage;
  private ImageView hundredsImage;
  private BibleListButtonView bibleListView;
  private LinearLayout listContainer;
  private ImageButton playButton;
  private ImageButton repeatButton;
  private ComponentName mediaButtonReceiver;

  /** 화면을 그리거나 버튼의 선택여부를 관리하는 함수 */
  final void updateDisplay() {
    final AppSettings settings = AppSettings.getInstance(this);// 설정값을 불러온다.

    // update book/chapter/verse text display
    final String title = BibleData.getInstance().getBookName(settings.getBook()) + " " + //
        (settings.getChapter() + 1) + " 장 " +
        (settings.getVerse() + 1) + " 절";
    titleBox.reset();
    titleBox.setText(title);
    titleBox.setSelected(true);

    // The entry display uses the same three-digit rule. Input 40 shows blank, 4, 0.
    hundredsImage.setImageResource(digitResource(settings.getUserInput() / 100, false));
    boolean drawDigit = (settings.getUserInput() / 100) > 0;
    tensImage.setImageResource(digitResource(settings.getUserInput() % 100 / 10, drawDigit));
    onesImage.setImageResource(digitResource(settings.getUserInput() % 10, true));
    // Modes 0 and 1 have their own icons, and any other value shows the once icon.
    if (settings.getPlayMode() == 0) {
      repeatButton.setImageResource(R.drawable.m_01_play_repeat_book);
      repeatButton.setContentDescription("권 반복");
    } else if (settings.getPlayMode() == 1) {
      repeatButton.setImageResource(R.drawable.m_01_play_repeat_jang);
      repeatButton.setContentDescription("장 반복");
    } else {
      repeatButton.setImageResource(R.drawable.m_01_play_repeat_once);
      repeatButton.setContentDescription("전권 반복");
    }
    // The icon is chosen from MapController's playing state at redraw time, so each updateDisplay
    // call, including the one in onResume, refreshes it.
    if (MapController.getInstance(this).isPlaying()) playButton
        .setImageResource(R.drawable.m_01_play);
    else playButton.setImageResource(R.drawable.m_01_stop);
  }

  // 목록에서 권을 선택했을 때 입력값과 장/절을 초기화
  void selectBook(int book) {
    // Negative book indexes are ignored. Input is cleared on every selection, but chapter and
    // verse reset only when the book changes, so selecting the current book again keeps the
    // position.
    if (book >= 0) {
      UiFlags.getInstance().setEnabledC(true);
      final AppSettings settings = AppSettings.getInstance(this);
      settings.setUserInput(0);
      if (book != settings.getBook()) {
        settings.setChapter(0);
        settings.setVerse(0);
      }
      settings.setBook(book);
      updateDisplay();
    }
  }

  // 북마크 클릭시 동작하는 부분
  public void onBookmarkClick(View v) {
    Intent intent = new Intent(this, act_bookmark_tab.class);
    startActivityForResult(intent, 5000);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    UiFlags.getInstance().setEnabledC(true);

    // The list view is created before setContentView and added into m_linearlayout once the layout
    // exists.
    bibleListView = new BibleListButtonView(this);
    bibleListView.setBookSelectListener(new MainBookSelectListener(this));

    // Built once. onResume registers it with AudioManager and onDestroy unregisters it, and both
    // skip a null value.
    mediaButtonReceiver =
        new ComponentName(getPackageName(), RemoteControlReceiver.class.getName());

    // screen layout
    setContentView(R.layout.m_main);

    // main container
    listContainer = (LinearLayout) findViewById(R.id.m_linearlayout);
    listContainer.addView(bibleListView);
    titleBox = (FontResizeTextBox) findViewById(R.id.m_textbox_update_notice);
    titleBox.setOnClickListener(new MainSelectClickListener(this));
    onesImage = (ImageView) findViewById(R.id.m_ones_);
    tensImage = (ImageView) findViewById(R.id.m_tens_);
    hundredsImage = (ImageView) findViewById(R.id.m_hundreds_);
    playButton = (ImageButton) findViewById(R.id.m_playbutton);
    repeatButton = (ImageButton) findViewById(R.id.m_repeat_button);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.main, menu);
    return true;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    MapController.getInstance(this).stopAll();
    if (mediaButtonReceiver != null) {
      AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
      audioManager.unregisterMediaButtonEventReceiver(mediaButtonReceiver);
    }
  }

  /** 번호 입력 버튼을 눌렀을 때 입력한 숫자를 연결 */
  public void onNumberClick(View v) {
    final UiFlags flags = UiFlags.getInstance();
    final AppSettings settings = AppSettings.getInstance(this);
    final BibleData bibleData = BibleData.getInstance();
    int tag = Integer.parseInt(v.getTag() + "");
    // When the book index is above 65, both command keys act as key 12, so the number is always
    // taken as a verse.
    if ((tag > 10) && (settings.getBook() > 65)) tag = 12;

    switch (tag) {
      case 11:
        // interpret number as detailed chapter
        flags.setEnabledB(true);
        flags.setEnabledC(true);
        // verse index reset
        settings.setChapter(bibleData.getChapterByIndex(settings.getBook(),
            settings.getUserInput() - 1));
        settings.setVerse(0);
        settings.setUserInput(0);
        break;
      case 12:
        // interpret number as detailed verse
        flags.setEnabledB(true);
        flags.setEnabledC(true);
        // Same conversion for the verse, looked up within the current chapter.
        settings.setVerse(bibleData.getVerseByIndex(settings.getBook(), settings.getChapter(),
            settings.getUserInput() - 1));
        settings.setUserInput(0);
        break;
      default:
        // B is set by the command keys, play and select, so the first digit afterwards discards
        // the previous input.
        if (flags.isEnabledB()) {
          // clear input when user starts from the middle
          flags.setEnabledB(false);
          settings.setUserInput(0);
        }
        // Example: input 15 and tag 0 give "150", and a further digit makes four characters, so
        // input restarts at that single digit.
        String str = "" + settings.getUserInput() + v.getTag();
        if (str.length() > 3) str = "" + v.getTag();
        settings.setUserInput(Integer.parseInt(str));
    }
    updateDisplay();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Handle item selection
    int itemId = item.getItemId();
    if (itemId == R.id.action_settings) {
      startActivityForResult(new Intent(this, act_setting.class), 4000);
      return true;
    } else if (itemId == R.id.action_download) {
      startActivityForResult(new Intent(this, act_timer.class), 7000);
      return true;
    } else if (itemId == R.id.action_search) {
      startActivityForResult(new Intent(this, act_search.class), 9000);
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }

  public void onPlayClick(View v) {
    final UiFlags flags = UiFlags.getInstance();
    // B is set first, so a digit typed after this click starts new input even when the toast
    // returns early.
    flags.setEnabledB(true);
    // With accessMode 0, a book that BibleData does not have is refused with a toast before any
    // playback change.
    if (accessMode == 0) {
      final AppSettings settings = AppSettings.getInstance(this);
      if (!BibleData.getInstance().hasBook(settings.getBook())) {
        AppUtils.showToast(this,
            "사용중인 버전은 창세기, 시편, 마태복음, 사도행전 및 부록을 제공합니다.");
        return;
      }
    }
    MapController mc = MapController.getInstance(this);
    // When playing, it pauses in place and redraws the button. Otherwise it sets flag D and opens
    // act_player with request code 3000.
    if (mc.isPlaying()) {
      flags.setEnabledC(true);
      mc.pause(false, true);
      updateDisplay();
    } else {
      Intent intent = new Intent(this, act_player.class);
      flags.setEnabledD(true);
      startActivityForResult(intent, 3000);
    }
  }

  // 반복재생 버튼 클릭
  public void onPlaymodeClick(View v) {
    final AppSettings settings = AppSettings.getInstance(this);
    // Cycles 0 to 1 to 2 and back to 0; any other stored value goes to 0.
    if (settings.getPlayMode() == 0)
      settings.setPlayMode(1);
    else if (settings.getPlayMode() == 1) settings
        .setPlayMode(2);
    else settings.setPlayMode(0);
    repeatButton.setSelected(false);
    updateDisplay();
  }

  @Override
  public void onResume() {
    super.onResume();
    // refresh selections and 'selected' state
    updateDisplay();

    // Registration is repeated on every resume, paired with the single unregister in onDestroy.
    if (mediaButtonReceiver != null) {
      AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
      audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);
    }
  }

  public void onSearchClick(View v) {
    Intent intent = new Intent(this, act_search.class);
    startActivityForResult(intent, 9000);
  }

  // 성경영역 클릭했을때 설정 부분
  public void onSelectClick(View v) {
    final UiFlags flags = UiFlags.getInstance();
    // Opens the same act_player with the same code 3000 as onPlayClick, but sets only flag B, and
    // not C or D.
    flags.setEnabledB(true);

    if (accessMode == 0) {
      final AppSettings settings = AppSettings.getInstance(this);
      if (!BibleData.getInstance().hasBook(settings.getBook())) {
        AppUtils.showToast(this,
            "사용중인 버전은 창세기, 시편, 마태복음, 사도행전 및 부록을 제공합니다.");
        return;
      }
    }

    Intent intent = new Intent(this, act_player.class);
    startActivityForResult(intent, 3000);
  }

  public void onSettingClick(View v) {
    Intent intent = new Intent(this, act_setting.class);
    startActivityForResult(intent, 4000);
  }
}
