/*
 * Cancels the owning MemoEditDialog whenever the view this listener is attached to is clicked.
 */
package comp;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final MemoEditDialog dialog;
    CancelClickListener(final MemoEditDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public final void onClick(final View view) {
        dialog.cancel();
    }
}
