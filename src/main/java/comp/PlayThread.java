/*
 * Runs off the UI thread to point AppSettings at the memo's book, chapter and verse, set flag C
 * and bring the player activity to the front.
 */
package comp;

import android.content.Intent;

import com.talrivik.biblelib.act_player;

import app.map.MapController;
import app.settings.AppSettings;
import app.settings.UiFlags;

final class PlayThread extends Thread {
    final MemoViewDialog dialog;
    PlayThread(final MemoViewDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public final void run() {
        UiFlags options = UiFlags.getInstance();
        AppSettings settings = AppSettings.getInstance(dialog.getContext());
        settings.setBook(dialog.memo.getMinValue());
        settings.setChapter(dialog.memo.getMaxValue());
        // The verse is stored as getStep minus one, so a step of 1 becomes verse 0.
        settings.setVerse(dialog.memo.getStep() - 1);
        options.setEnabledC(true);
        Intent intent = new Intent(dialog.getContext(), act_player.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        dialog.getContext().startActivity(intent);
        // Flag A, set by PlayClickListener, is cleared unless MapController reports that it is
        // playing.
        if (!MapController.getInstance(dialog.getContext()).isPlaying()) {
            options.setEnabledA(false);
        }
    }
}
