/*
 * On click, if UiFlags flag A is clear, sets it, starts a PlayThread for the MemoViewDialog and
 * closes the dialog; clicks while it is set do nothing.
 */
package comp;

import android.view.View;

import app.settings.UiFlags;

final class PlayClickListener implements View.OnClickListener {
    final MemoViewDialog dialog;
    PlayClickListener(final MemoViewDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public final void onClick(final View view) {
        UiFlags options = UiFlags.getInstance();
        if (!options.isEnabledA()) {
            options.setEnabledA(true);
            new PlayThread(dialog).start();
            dialog.cancel();
        }
    }
}
