/*
 * Runs when deletion is confirmed: closes the prompt, deletes the memo by its priority value, and
 * on a positive result toasts, asks any refresh listener to redraw and closes the MemoViewDialog;
 * otherwise it toasts an error and leaves the dialog open.
 */
package comp;

import android.content.DialogInterface;

import app.bible.MemoStore;
import util.AppUtils;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final MemoViewDialog dialog;
    DeleteConfirmListener(final MemoViewDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int whichButton) {
        dialogInterface.cancel();
        MemoStore.getInstance();
        if (MemoStore.deleteMemo(dialog.getContext(), dialog.memo.getPriority()) > 0) {
            AppUtils.showToast(dialog.getContext(), "형광펜이 삭제되었습니다.");
            if (dialog.refreshListener != null) {
                dialog.refreshListener.onRefresh();
            }
            dialog.cancel();
        } else {
            AppUtils.showToast(dialog.getContext(), "DB 오류입니다. 다시 시도하여 주십시오.");
        }
    }
}
