/*
 * Shows a yes/no prompt asking whether to save, built on the MemoViewDialog's context; yes runs
 * SaveConfirmListener, no runs CancelSaveListener, both bound to the same dialog.
 */
package comp;

import android.app.AlertDialog;
import android.view.View;

final class ConfirmSaveClickListener implements View.OnClickListener {
    final MemoViewDialog dialog;
    ConfirmSaveClickListener(final MemoViewDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public final void onClick(final View view) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(dialog.getContext());
        // setCancelable(false) means the prompt can only be left through one of its two buttons.
        builder.setMessage("저장 하시겠습니까?").setCancelable(false).setPositiveButton("네", new SaveConfirmListener(dialog)).setNegativeButton("아니오", new CancelSaveListener(dialog));
        AlertDialog alert = builder.create();
        alert.show();
    }
}
