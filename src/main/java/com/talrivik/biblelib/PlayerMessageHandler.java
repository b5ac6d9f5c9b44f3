/*
 * Dispatches UI work for act_player. Listeners and threads post messages whose arg1 picks an
 * action, and this handler applies it to the activity's views on its looper thread. Payloads come
 * in obj (a file name for 4, a time string for 8, a PlayerVerseState for 13) or in the data bundle
 * (12). Messages that arrive once the activity is finishing are dropped, and unknown arg1 values
 * do nothing.
 */
package com.talrivik.biblelib;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import app.data.BibleData;
import comp.MemoActionDialog;
import util.AppUtils;

final class PlayerMessageHandler extends Handler {
	
	final act_player playerActivity;
	
	PlayerMessageHandler(act_player activity){
		playerActivity = activity;
	}
	
	@Override
	public final void handleMessage(Message message)
    {
        // Without this check, a queued message could show a dialog or change views on an activity
        // that is going away.
        if(playerActivity.isFinishing()) return;
        // Fetched once, up front, for cases 12 and 13, which need book names.
        BibleData bibledata = BibleData.getInstance();
        switch(message.arg1){
        
        case 1:
            // The control bar, status text and list toggle together. Only the bar's visibility
            // decides the direction, so if the three are out of step they are forced to match the
            // bar.
            if(playerActivity.controlBar.getVisibility() == View.VISIBLE)
            {
                playerActivity.controlBar.setVisibility(View.GONE);
                playerActivity.statusText.setVisibility(View.GONE);
                playerActivity.listContainer.setVisibility(View.GONE);
            } else
            {
                playerActivity.controlBar.setVisibility(View.VISIBLE);
                playerActivity.statusText.setVisibility(View.VISIBLE);
                playerActivity.listContainer.setVisibility(View.VISIBLE);
            }
            break;
            
        case 2:
            // Cases 2, 3 and 11 show a notice and then refresh the player's controls. Case 5
            // refreshes without one.
            AppUtils.showAlert(playerActivity, "\uD30C\uC77C\uC5D0 \uC624\uB958\uAC00 \uBC1C\uACAC\uB418\uC5C8\uC2B5\uB2C8\uB2E4.");
            playerActivity.updateControls();
            break;
            
        case 3:
            AppUtils.showAlert(playerActivity, "\uC0AC\uC6A9 \uAC00\uB2A5\uD55C \uB124\uD2B8\uC6CC\uD06C\uB97C \uCC3E\uC744 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4.");
            playerActivity.updateControls();
            break;
            
        case 4:
            // Builds a dialog with a checkbox. The positive button downloads the file named in
            // obj, and the negative button clears flag A.
            AlertDialog.Builder builder = new AlertDialog.Builder(playerActivity);
            CheckBox checkbox = new CheckBox(playerActivity);
            checkbox.setText("\uB2E4\uC74C\uBD80\uD130 \uC774 \uCC3D\uC744 \uB6F0\uC6B0\uC9C0 \uC54A\uC74C");
            checkbox.setOnCheckedChangeListener(new NoticeCheckListener(this));
            builder.setView(checkbox);
            // obj must be a String holding the file name; any other type fails this cast.
            String fileName = (String)message.obj;
            // Because the dialog is not cancelable, the back key cannot dismiss it, and the user
            // must press one of the two buttons.
            builder.setMessage("\uC774\uC6A9 \uAC00\uB2A5\uD55C \uBB34\uC120\uC778\uD130\uB137\uC744 \uCC3E\uC9C0 \uBABB\uD588\uC2B5\uB2C8\uB2E4.\uC774\uB3D9\uD1B5\uC2E0 \uB124\uD2B8\uC6CC\uD06C\uB85C \uB2E4\uC6B4\uB85C\uB4DC \uD558\uC2DC\uACA0\uC2B5\uB2C8\uAE4C? (\uAC00\uC785\uD55C \uC694\uAE08\uC81C\uC5D0 \uB530\uB77C \uD1B5\uC2E0\uB8CC\uAC00 \uBD80\uAC00\uB429\uB2C8\uB2E4)").setCancelable(false).setPositiveButton("\uB124", new DownloadConfirmListener(this, fileName)).setNegativeButton("\uC544\uB2C8\uC624", new NoticeCancelListener(this));
            AlertDialog alertdialog = builder.create();
            alertdialog.show();
            break;
            
        case 5:
            playerActivity.updateControls();
            break;
            
        case 6:
            playerActivity.updateSpeedIcon();
            break;
            
        case 7:
            // Uses the activity's own showAlert rather than AppUtils.
            playerActivity.showAlert(playerActivity, "\uC74C\uC131\uC790\uB8CC\uB97C \uC800\uC7A5\uD560 \uC218 \uC788\uB294 \uC678\uC7A5\uBA54\uBAA8\uB9AC\uB97C \uCC3E\uC744 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4.");
            break;
            
        case 8:
            // obj must be the hh:mm:ss String built by PlayerTimeListener.
            String time = (String)message.obj;
            playerActivity.statusText.setText(time);
            break;
            
        case 9:
            // Cases 9 and 10 change only the status text, while case 1 changes all three views.
            playerActivity.statusText.setVisibility(View.GONE);
            break;
            
        case 10:
            playerActivity.statusText.setVisibility(View.VISIBLE);
            break;
            
        case 11:
            AppUtils.showToast(playerActivity, "\uBD80\uB85D(\uC0AC\uB3C4\uC2E0\uACBD, \uAD50\uB3C5\uBB38 \uB4F1)\uC740 \uC77D\uAE30\uB9CC \uC81C\uACF5\uD569\uB2C8\uB2E4.");
            playerActivity.updateControls();
            break;
            
        case 12:
            // The bundle must hold book, chapter, verse and verseString; a missing int key reads
            // as 0.
            Bundle bundle = message.getData();
            int book = bundle.getInt("book");
            int chapter = bundle.getInt("chapter");
            int verse = bundle.getInt("verse");
            String verseString = bundle.getString("verseString");
            // The chapter is shown plus one but the verse is shown as received: chapter 2 and
            // verse 5 appear as 3 and 5. The same title is passed twice to the dialog.
            String title = bibledata.getBookName(book) + " " + (chapter + 1) + " \uC7A5 " + verse + " \uC808";
            MemoActionDialog memoactiondialog = new MemoActionDialog(playerActivity, book, chapter, verse, title, verseString, title);
            memoactiondialog.show();
            break;
            
        case 13:
            // obj is the PlayerVerseState posted by the verse listener. Chapter and verse are
            // shown plus one, and the title shows position over count, so verse 0 of 12 reads
            // 1/12.
            PlayerVerseState verseState = (PlayerVerseState)message.obj;
            playerActivity.verseCheck.setChecked(verseState.chapterRead);
            playerActivity.verseText.setText(bibledata.getBookName(verseState.book) + " " + (verseState.chapter + 1) + "\uC7A5 " + (verseState.verse + 1) + "\uC808");
            // Selecting the view is what lets a marquee-ellipsized TextView scroll long text.
            playerActivity.verseText.setSelected(true);
            playerActivity.titleText.setText((verseState.verse + 1) + "/" + verseState.verseCount);
            break;
        }
    }
}
