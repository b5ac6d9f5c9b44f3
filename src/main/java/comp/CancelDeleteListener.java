/*
 * Cancels only the prompt that fired the click; the MemoViewDialog it holds is left open and
 * untouched.
 */
package comp;

import android.content.DialogInterface;

final class CancelDeleteListener implements DialogInterface.OnClickListener {
    final MemoViewDialog dialog;
    CancelDeleteListener(final MemoViewDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int whichButton) {
        dialogInterface.cancel();
    }
}
