/*
 * Shows a supplement reading chosen by number: a digit pad edits currentNumber, which picks a
 * chapter in the shared MapController and is drawn as up to three digit images. Page reports and
 * text taps come back through the static handlePage and handleSelection methods, and handlePage
 * posts a message to this activity's handler. initViews inflates the layout and rebinds every view
 * field, so it runs both on create and on each configuration change. The clear-pending flag in
 * UiFlags decides whether the next typed digit replaces or extends the number.
 */
package com.talrivik.biblelib;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.map.MapController;
import app.settings.UiFlags;
import comp.EmActivity;
import comp.FontResizeTextBox;
import comp.OnDrawRelativeLayout;

public class act_supplementnumpad extends EmActivity {
	
	private OnDrawRelativeLayout pageLayout;
	
	private FrameLayout numberFrame;
	ImageView numberImage;
	FontResizeTextBox numberText;
	LinearLayout numberLayout;
	private ImageView  tensImage;
	private ImageView onesImage;
	private ImageView hundredsImage;
	LinearLayout leftLayout;
	LinearLayout rightLayout;
	
	private int currentNumber;
		
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		initViews();
	}
	
	private void initViews(){
		
		setContentView(R.layout.act_supplementnumpad);
		
		pageLayout = (OnDrawRelativeLayout)findViewById(R.id.page_layout);
		numberFrame = (FrameLayout)findViewById(R.id.page_frame);
		numberImage = (ImageView)findViewById(R.id.number_image);
		numberText = (FontResizeTextBox)findViewById(R.id.number_text);
		numberLayout = (LinearLayout)findViewById(R.id.number_layout);		
		onesImage = (ImageView)findViewById(R.id.ones_image);
		tensImage = (ImageView)findViewById(R.id.tens_image);
		hundredsImage = (ImageView)findViewById(R.id.hundreds_image);
		leftLayout = (LinearLayout)findViewById(R.id.left_layout);
		rightLayout = (LinearLayout)findViewById(R.id.right_layout);
		
		numberFrame.setContentDescription("부록");
				
		MapController mapController = MapController.getInstance(this);
		// currentNumber starts at the book number plus one, the same sum updateDisplay puts in the
		// title text.
		currentNumber = mapController.getBookNumber() + 1;	
		
		mapController.attachTo(numberFrame);
		mapController.setSelectionListener(new NumpadResultListener(this));
		// Each page layout reports its reading. When a swipe leaves the typed reading, the page's
		// reading becomes the shown number; the handler refreshes the display.
		mapController.setUpdateListener(new NumpadPageListener(this));
		// With clear pending, the first digit typed replaces the number instead of being appended,
		// as onNumberClick shows; it is set again each time initViews runs.
		UiFlags.getInstance().setClearPending(true);
		
		pageLayout.setPointListener(new NumpadLayoutListener(this));
		
		updateDisplay();
	}
	
	/**
	 * A laid-out page reports its reading; one other than the typed reading becomes the number.
	 */
	static void handlePage(act_supplementnumpad numpad, int index, int count){
		// The expected index is currentNumber - 1, or 0 when currentNumber is outside 1 to count,
		// matching how onNumberClick picks a chapter; e.g. count 10 and currentNumber 0 expect
		// index 0, so index 0 keeps 0 and index 3 sets 4.
		if (index != (numpad.currentNumber <= 0 || numpad.currentNumber > count ? 0 : numpad.currentNumber - 1))
			numpad.currentNumber = index + 1;
		// Sent whether or not the number changed, with what 0 and arg1 1.
		numpad.handler.obtainMessage(0, 1, 0).sendToTarget();
	}
	
	/**
	 * A tap on the text shows or hides the controls.
	 */
	static void handleSelection(act_supplementnumpad numpad){
		numpad.toggleControls();
	}
	
	/**
	 * Shows or hides the numpad controls
	 */
	void toggleControls(){
		
		int visibility;
		// Only numberImage decides the new state; GONE and INVISIBLE both count as hidden, so all
		// five views become VISIBLE.
		if(numberImage.getVisibility() == View.VISIBLE){
			visibility = View.GONE;
		}
		else{
			visibility = View.VISIBLE;
		}
		
		numberImage.setVisibility(visibility);
		numberText.setVisibility(visibility);
		numberLayout.setVisibility(visibility);
		leftLayout.setVisibility(visibility);
		rightLayout.setVisibility(visibility);
	}
	
	/**
	 * Updates display of numpad
	 */
	final void updateDisplay(){
		
		MapController mapController = MapController.getInstance(this);
		numberText.reset();		
		numberText.setText("교독문" + (mapController.getBookNumber() + 1));

		numberText.setSelected(true);
			
		// Hundreds is blank when 0, tens is blank only when hundreds and tens are both 0, ones is
		// always drawn; e.g. 7 shows blank, blank, 7 and 105 shows 1, 0, 5.
		hundredsImage.setImageResource(getDigitResource(currentNumber / 100, false));
		
		boolean prevZeroShown = currentNumber / 100 > 0;		
		tensImage.setImageResource(getDigitResource((currentNumber % 100) / 10, prevZeroShown));		
		onesImage.setImageResource(getDigitResource(currentNumber % 10, true));
	}
	
	/**
	 * Handles change in configuration
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
		super.onConfigurationChanged(newConfig);		
		// initViews calls setContentView again, so every view field and listener is replaced,
		// currentNumber is reloaded from the controller and clear-pending is set again.
		initViews();
	}
	
	
	/**
	 * Maps digit number to resource ID
	 * @param digit Number 0 ~ 9
	 * @param forceDraw Whether to draw the digit or just leave blank(transparent)
	 * @return ID of image resource
	 */
	private static int getDigitResource(int digit, boolean forceDraw){
		
		// 0 means no resource; it is returned for a hidden zero and for any value outside 0 to 9.
		int resId = 0;
		
		switch(digit){
			
		case 0:
			if(forceDraw){
				resId = R.drawable.digit_0;
			}
			break;
		case 1:
			resId = R.drawable.digit_1;
			break;
		case 2:
			resId = R.drawable.digit_2;
			break;
		case 3:
			resId = R.drawable.digit_3;
			break;
		case 4:
			resId = R.drawable.digit_4;
			break;
		case 5:
			resId = R.drawable.digit_5;
			break;
		case 6:
			resId = R.drawable.digit_6;
			break;
		case 7:
			resId = R.drawable.digit_7;
			break;
		case 8:
			resId = R.drawable.digit_8;
			break;
		case 9:
			resId = R.drawable.digit_9;
			break;							
		}
		
		return resId;
	}
	
	/**
	 * Handles numpad clicks
	 */
	public void onNumberClick(View view){
		
		String tag = "" + view.getTag();
		int tagNum = Integer.parseInt(tag);
		
		UiFlags flags = UiFlags.getInstance();
		
		// Tag 11 drops the last digit (123 becomes 12), tag 12 sets 0, and any other tag is
		// appended as a digit.
		switch(tagNum){
		
		case 11:
			currentNumber /= 10;
			break;
		case 12:
			currentNumber = 0;
			break;
		default:			
			if(flags.isClearPending()){
				flags.setClearPending(false);
				currentNumber = 0;				
			}

			// Digits are joined as text; over three characters restarts from the tapped digit,
			// e.g. 123 then 4 gives "1234", so the number becomes 4, and 0 then 5 gives "05",
			// parsed as 5.
			String candidateNum = "" + currentNumber + view.getTag();
			if(candidateNum.length() > 3){
				candidateNum = "" + view.getTag();				
			}
			currentNumber = Integer.parseInt(candidateNum);
			break;
		}
		
		
		MapController mapController = MapController.getInstance(this);
		
		// 0 or a number above the chapter count selects chapter 0; otherwise chapter currentNumber
		// - 1, so 1 also selects chapter 0.
		if(currentNumber <= 0 || currentNumber > mapController.getChapterNumber()){
			mapController.setChapter(0);
		}
		else{
			mapController.setChapter(currentNumber - 1);
		}
		
		updateDisplay();
	}
	
	@Override
	protected void onDestroy() {

		super.onDestroy();
	}	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.option_menu, menu);
	    
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		boolean result = true;
				
		switch (item.getItemId()){
			
			case R.id.menu_setting:	
				Intent intent = new Intent(this, act_setting.class);
				startActivityForResult(intent, 4000);
				break;
			default:
				result = super.onOptionsItemSelected(item);			
		}		
		
		return result;
	}
	
	/**
	 * A field initializer runs when the instance is built, so the handler exists before initViews
	 * sets listeners whose messages reach it.
	 */
	final Handler handler = new NumpadHandler(this);
}
