/*
 * Copies the memo's subject and body to the clipboard, shows a toast, then closes the dialog.
 */
package comp;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import util.AppUtils;

final class CopyClickListener implements View.OnClickListener
{
    final MemoActionDialog dialog;

    CopyClickListener(MemoActionDialog memoactiondialog)
    {
        dialog = memoactiondialog;
    }

    @Override
    public final void onClick(View view)
    {
        ClipboardManager clipboardmanager = (ClipboardManager)dialog.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Subject and body are joined by CRLF. String.valueOf and append turn a null subject or
        // body into the text "null".
        clipboardmanager.setText((new StringBuilder(String.valueOf(dialog.subject))).append("\r\n").append(dialog.body).toString());
        AppUtils.showToast(dialog.getContext(), "클립보드에 저장되었습니다.");
        dialog.cancel();
    }
}
