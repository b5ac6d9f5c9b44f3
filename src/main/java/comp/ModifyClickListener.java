/*
 * Opens MemoEditDialog for the same verse and subject, then closes the action dialog.
 */
package comp;

import android.view.View;

final class ModifyClickListener implements View.OnClickListener
{
    final MemoActionDialog dialog;

    ModifyClickListener(MemoActionDialog memoactiondialog)
    {
        dialog = memoactiondialog;
    }

    @Override
    public final void onClick(View view)
    {
        // Only the subject is passed; the body is not given to the edit dialog.
        MemoEditDialog editDialog = new MemoEditDialog(dialog.getContext(), dialog.book, dialog.chapter, dialog.verse, dialog.subject);
        editDialog.setTitle("메모 및 형광팬");
        editDialog.show();
        // Cancelled after the edit dialog is shown, so the edit dialog stays on screen.
        dialog.cancel();
    }
}
