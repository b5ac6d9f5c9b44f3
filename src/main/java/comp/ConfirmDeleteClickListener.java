/*
 * Click handler in the memo view dialog that asks for confirmation before deleting. Yes goes to
 * DeleteConfirmListener and no goes to CancelDeleteListener, both bound to the same
 * MemoViewDialog.
 */
package comp;

import android.app.AlertDialog;
import android.view.View;

final class ConfirmDeleteClickListener implements View.OnClickListener {
    final MemoViewDialog dialog;
    ConfirmDeleteClickListener(final MemoViewDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public final void onClick(final View view) {
        // The prompt cannot be cancelled, so only yes or no closes it, and yes hands off to
        // DeleteConfirmListener.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(dialog.getContext());
        builder.setMessage("형광펜을 삭제 하시겠습니까?").setCancelable(false).setPositiveButton("네", new DeleteConfirmListener(dialog)).setNegativeButton("아니오", new CancelDeleteListener(dialog));
        // The builder uses the memo dialog's context, so the prompt opens on top of that dialog.
        AlertDialog alert = builder.create();
        alert.show();
    }
}
