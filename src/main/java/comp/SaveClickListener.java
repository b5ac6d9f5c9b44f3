/*
 * Saves the edit dialog's title, body and chosen colour. With no existing memo it inserts one at
 * the dialog's book, chapter and verse; otherwise it updates the existing memo found by its
 * priority value. Either way it toasts, reloads the book and closes the dialog, without checking a
 * result.
 */
package comp;

import android.view.View;
import android.widget.RadioButton;

import app.bible.MemoStore;
import app.map.MapController;
import util.AppUtils;

final class SaveClickListener implements View.OnClickListener {
    final MemoEditDialog dialog;
    SaveClickListener(final MemoEditDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public final void onClick(final View view) {
        // The checked radio button's tag must be a numeric string, and a button must be checked,
        // or this line throws before anything is saved.
        int colorType = Integer.parseInt((String) ((RadioButton) dialog.
                findViewById(dialog.colorGroup.getCheckedRadioButtonId())).getTag());
        String title = dialog.titleInput.getText().toString();
        String body = dialog.bodyInput.getText().toString();
        MemoStore store = MemoStore.getInstance();
        if (dialog.existingMemo == null) {
            store.insertMemo(dialog.getContext(), dialog.book, dialog.chapter, dialog.verse, title, body, colorType);
            AppUtils.showToast(dialog.getContext(), "새로운 형광펜이 추가 되었습니다.");
        } else {
            store.updateMemo(dialog.getContext(), dialog.existingMemo.getPriority(), dialog.book, dialog.chapter, dialog.verse, title, body, colorType);
            AppUtils.showToast(dialog.getContext(), "형광펜이 저장 되었습니다.");
        }
        MapController.getInstance(dialog.getContext()).reloadBook();
        dialog.cancel();
    }
}
