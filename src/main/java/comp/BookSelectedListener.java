/*
 * Handles a pick in VerseSelectDialog's book spinner: it turns the position into a whole-Bible
 * book index and resets chapter and verse when the book changes.
 */
package comp;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

final class BookSelectedListener implements android.widget.AdapterView.OnItemSelectedListener
{
    final VerseSelectDialog dialog;
    final Context context;

    BookSelectedListener(VerseSelectDialog verseselectdialog, Context context2)
    {
        dialog = verseselectdialog;
        context = context2;
    }

    @Override
    public final void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
        // Positions count within the chosen testament's list, so in the New Testament position 0
        // becomes book 39.
        int book = i + ((dialog.testament > 0) ? 39 : 0);
        // The equality check means the setSelection calls made while repopulating, which report
        // the same book, cause no second reset.
        if(dialog.bookIndex != book){
            dialog.bookIndex = book;
            dialog.chapterIndex = 0;
            dialog.verseIndex = 0;
            // Level 2 rebuilds the chapter and verse lists and keeps the book list.
            dialog.populateSpinners(context, dialog.bookIndex, dialog.chapterIndex, dialog.verseIndex, 2);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterview)
    {
    }

}
