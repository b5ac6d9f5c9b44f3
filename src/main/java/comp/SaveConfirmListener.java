/*
 * Runs when saving is confirmed: closes the prompt, reads the colour, title and body from the
 * MemoViewDialog, and updates the memo by its priority value, keeping its book, chapter and verse
 * from getMinValue, getMaxValue and getStep. A positive result toasts and asks any refresh
 * listener to redraw; otherwise an error toast shows.
 */
package comp;

import android.content.DialogInterface;
import android.widget.RadioButton;

import app.bible.MemoStore;
import util.AppUtils;

final class SaveConfirmListener implements DialogInterface.OnClickListener {
    final MemoViewDialog dialog;
    SaveConfirmListener(final MemoViewDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int whichButton) {
        dialogInterface.cancel();
        MemoStore store = MemoStore.getInstance();
        int checkedRadioButtonId = dialog.colorGroup.getCheckedRadioButtonId();
        // The checked radio button's tag must be a numeric string, or parseInt throws.
        int colorType = Integer.parseInt((String) ((RadioButton) dialog.findViewById(checkedRadioButtonId)).getTag());
        String title = dialog.titleInput.getText().toString();
        String body = dialog.bodyInput.getText().toString();
        int book = dialog.memo.getMinValue();
        int chapter = dialog.memo.getMaxValue();
        int verse = dialog.memo.getStep();
        // Unlike the delete path, the MemoViewDialog is left open whatever the result.
        if (store.updateMemo(dialog.getContext(), dialog.memo.getPriority(), book, chapter, verse, title, body, colorType) > 0) {
            AppUtils.showToast(dialog.getContext(), "저장되었습니다.");
            if (dialog.refreshListener != null) {
                dialog.refreshListener.onRefresh();
            }
        } else {
            AppUtils.showToast(dialog.getContext(), "DB 오류입니다. 다시 시도하여 주십시오.");
        }
    }
}
