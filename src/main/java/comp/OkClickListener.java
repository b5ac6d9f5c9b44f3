/*
 * Confirms VerseSelectDialog's current selection to its listener and closes the dialog.
 */
package comp;

import android.view.View;

final class OkClickListener implements View.OnClickListener
{
    final VerseSelectDialog dialog;

    OkClickListener(VerseSelectDialog verseselectdialog)
    {
        dialog = verseselectdialog;
    }

    @Override
    public final void onClick(View view)
    {
        if(dialog.listener != null){
            // Reports the whole-Bible book index, where the New Testament starts at 39, and the
            // zero-based chapter and verse.
            dialog.listener.onConfirm(dialog.bookIndex, dialog.chapterIndex, dialog.verseIndex);
        }
        // Closes the dialog even when no listener is set.
        dialog.cancel();
    }
}
