/*
 * Shares the memo as plain text through the system chooser, then closes the dialog.
 */
package comp;

import android.content.Intent;
import android.view.View;

final class ShareClickListener implements View.OnClickListener
{
    final MemoActionDialog dialog;

    ShareClickListener(MemoActionDialog memoactiondialog)
    {
        dialog = memoactiondialog;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, dialog.subject);
        intent.putExtra(Intent.EXTRA_TEXT, dialog.body);
        // The chooser is titled with the subject and makes the user pick the receiving app each
        // time.
        dialog.getContext().startActivity(Intent.createChooser(intent, dialog.subject));
        dialog.cancel();
    }
}
