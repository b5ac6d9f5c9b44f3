/*
 * Deletes the memo whose priority value identifies it in MemoStore, toasts success or failure,
 * then reloads the book in MapController and closes the MemoActionDialog whatever the result.
 */
package comp;

import android.view.View;

import app.bible.MemoStore;
import app.map.MapController;
import app.model.Notification;
import util.AppUtils;

final class DeleteClickListener implements View.OnClickListener
{
    final MemoActionDialog dialog;
    final Notification memo;

    DeleteClickListener(MemoActionDialog memoactiondialog, Notification memo)
    {
        dialog = memoactiondialog;
        this.memo = memo;
    }

    @Override
    public final void onClick(View view)
    {
		MemoStore.getInstance();
		// memo is not null here, because the delete button is hidden when no memo exists.
		int result = MemoStore.deleteMemo(dialog.getContext(), memo.getPriority());

		// Only a count above zero counts as success; zero or a negative value shows the retry
		// message.
		if (result > 0)
			AppUtils.showToast(dialog.getContext(), "형광팬이 삭제 되었습니다.");
		else
			AppUtils
					.showToast(dialog.getContext(),
							"삭제중 오류가 발생하였습니다. 다시 시도하여 주십시요.");
        
        MapController.getInstance(dialog.getContext()).reloadBook();
        dialog.cancel();
    }
}
