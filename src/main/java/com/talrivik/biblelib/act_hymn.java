/*
 * Shows a hymn score page with a three-digit number display and a keypad. setupViews builds the
 * layout and stacks a BackgroundSurfaceView under a PageView restored from the hymn number, type
 * and text size saved in AppSettings. It also wires the tap, page and scale listeners, and it runs
 * again on every configuration change. onNumberClick edits the saved number, moves the page and
 * calls updateDisplay, which redraws the title and the digit images. Flag B in UiFlags decides
 * whether the next digit starts a new number, and the keep-screen-on flag follows the setting on
 * each resume.
 */
package com.talrivik.biblelib;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import comp.PageView;
import comp.EmActivity;
import comp.FontResizeTextBox;
import comp.OnDrawRelativeLayout;
import app.map.BackgroundSurfaceView;
import app.settings.AppSettings;
import app.settings.UiFlags;
import util.AppUtils;

// 악보맵화면
public class act_hymn extends EmActivity {

  /**
   * Maps one digit to its number drawable. A 0 gives resource 0 unless drawZeros is set, and
   * setImageResource(0) leaves the ImageView empty; any value outside 0 to 9 also gives 0.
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


  // hymnPanel
  private PageView hymnPanel;
  private BackgroundSurfaceView backgroundView;

  final Handler handler = new HymnMessageHandler(this);

  private OnDrawRelativeLayout container;
  ImageView bannerImage;
  FontResizeTextBox titleBox;
  LinearLayout navLayout;
  private ImageView onesImage;
  private ImageView tensImage;
  private ImageView hundredsImage;
  private ImageButton actionButton;
  LinearLayout bottomLayout;
  LinearLayout sideLayout;

  private void setupViews() {
    // screen layout
    setContentView(R.layout.m_hymn);

    // main container layout
    container = (OnDrawRelativeLayout) findViewById(R.id.h_container);
    bannerImage = (ImageView) findViewById(R.id.h_bannerbox);
    titleBox = (FontResizeTextBox) findViewById(R.id.m_textbox_update_notice);
    navLayout = (LinearLayout) findViewById(R.id.m_navbox_);
    onesImage = (ImageView) findViewById(R.id.m_ones_);
    tensImage = (ImageView) findViewById(R.id.m_tens_);
    hundredsImage = (ImageView) findViewById(R.id.m_hundreds_);
    actionButton = (ImageButton) findViewById(R.id.h_number_action);
    bottomLayout = (LinearLayout) findViewById(R.id.h_shapebox_bottom);
    sideLayout = (LinearLayout) findViewById(R.id.h_shapebox_bottom_right);


    backgroundView = new BackgroundSurfaceView(this);
    AppSettings settings = AppSettings.getInstance(this);
    // Saved hymn numbers start at 1 and page indexes at 0, hence the minus one; a saved 0, as set
    // by key 12, gives index -1.
    hymnPanel =
        new PageView(this, settings.getPrevHymnNo() - 1, settings.getPrevHymnTextSize());
    hymnPanel.setPageMode(settings.getPrevHymnType());
    hymnPanel.setPageIndex(settings.getPrevHymnNo() - 1);
    hymnPanel.setContentDescription("악보");

    hymnPanel.setTapListener(new HymnVisibilityToggle(this));
    hymnPanel.setPageListener(new HymnPageSelector(this));
    hymnPanel.setScaleListener(new HymnFontScaler(this));
    // Each insert at index 0 pushes earlier children up. backgroundView therefore ends up first
    // (bottom), with hymnPanel above it and the layout's own children in front.
    container.addView(hymnPanel, 0);
    container.addView(backgroundView, 0);
    // Keeps hymnPanel's surface above backgroundView's surface.
    hymnPanel.setZOrderMediaOverlay(true);

    container.setPointListener(new HymnLayoutListener(this));

    // Must run after hymnPanel is created, because updateDisplay reads its current page.
    updateDisplay();
    // Setting B means the first digit typed after the screen is built replaces the shown number
    // instead of appending to it.
    UiFlags.getInstance().setEnabledB(true);
  }

  // 악보 위 안내 영역 표시/숨김 전환
  void toggleControls() {
    int visibility;
    // Only the banner's visibility decides the new state, and all five views then receive that
    // same value, so they switch together.
    if (bannerImage.getVisibility() == View.VISIBLE) {
      visibility = View.GONE;
    } else {
      visibility = View.VISIBLE;
    }
    bannerImage.setVisibility(visibility);
    titleBox.setVisibility(visibility);
    navLayout.setVisibility(visibility);
    bottomLayout.setVisibility(visibility);
    sideLayout.setVisibility(visibility);
    // As in setupViews, B is set so the next digit begins a new number.
    UiFlags.getInstance().setEnabledB(true);
  }

  // 선택된 글씨 표시
  final void updateDisplay() {
    final AppSettings settings = AppSettings.getInstance(this);

    String title;

    // 선택된 글씨 표시하는 부분
    if ((hymnPanel.getCurrentPage() != null)) {
      title = hymnPanel.getCurrentPage().title;
    } else {
      // With no current page the title box is cleared to an empty string rather than keeping the
      // previous title.
      title = "";
    }
    titleBox.reset();
    titleBox.setText(title);
    titleBox.setSelected(true);

    // Example: for 125, hundreds shows 1, tens 2 and ones 5. For 7, hundreds and tens are blank
    // and ones shows 7. For 105, tens shows 0 because the hundreds digit is nonzero.
    hundredsImage.setImageResource(digitResource(settings.getPrevHymnNo() / 100, false));

    boolean drawDigit = (settings.getPrevHymnNo() / 100) > 0;
    tensImage.setImageResource(digitResource(settings.getPrevHymnNo() % 100 / 10, drawDigit));
    onesImage.setImageResource(digitResource(settings.getPrevHymnNo() % 10, true));

  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // The whole view tree and its listeners are rebuilt rather than restored; the hymn number and
    // type come back from AppSettings.
    setupViews();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupViews();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.setting, menu);
    return true;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Clears keep-screen-on whatever the setting, undoing what onResume may have added.
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
  }


  /** prefix digits when pressing number input buttons */
  public void onNumberClick(View v) {
    final UiFlags flags = UiFlags.getInstance();
    final AppSettings settings = AppSettings.getInstance(this);
    // The tag is parsed as an integer. Tag 11 toggles page mode 0 and 1 and saves it, tag 12
    // resets the number to 0, and every other tag is appended as digit text.
    int tag = Integer.parseInt("" + v.getTag());
    switch (tag) {
      case 11:
        if (hymnPanel.getPageMode() == 0)
          hymnPanel.setPageMode(1);
        else
          hymnPanel.setPageMode(0);
        settings.setPrevHymnType(hymnPanel.getPageMode()); // 그림을 누르면 타입이 바뀐다.
        break;
      case 12:
        settings.setPrevHymnNo(0);
        break;
      default:
        if (flags.isEnabledB()) {
          flags.setEnabledB(false);
          // The first digit after B is set starts from 0, so the old number is discarded.
          settings.setPrevHymnNo(0);
        }
        // Example: saved 12 and tag 5 give "125". Another 7 gives "1257", which is longer than
        // three characters, so input restarts at "7". A saved 0 with tag 3 gives "03", which
        // parses to 3.
        String str = "" + settings.getPrevHymnNo() + v.getTag();
        if (str.length() > 3)
          str = "" + v.getTag();
        settings.setPrevHymnNo(Integer.parseInt(str));
    }
    // Runs after every key, including 11 and 12, so the page follows the saved number.
    hymnPanel.setPageIndex(settings.getPrevHymnNo() - 1);
    updateDisplay();
    if (tag == 11) {
      // Read after the mode change, so the toast names the newly selected type.
      String msg =
          hymnPanel.getPageMode() == 0 ? "새찬송가" : "통일찬송가";
      AppUtils.showToast(this, msg + " 로 변경되었습니다.");
    }

  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_settings) {
      Intent intent = new Intent(this, act_setting.class);
      startActivityForResult(intent, 4000);
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Checked on every resume so a change made in act_setting, which the menu opens, takes effect
    // on return.
    if (AppSettings.getInstance(this).isScreenAlwaysOn())
      this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    else
      this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
  }
}
