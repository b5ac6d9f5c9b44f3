/*
 * Handles a pick in VerseSelectDialog's testament spinner: it moves the selection to the first
 * book of the chosen testament.
 */
package comp;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

final class TestamentSelectedListener implements android.widget.AdapterView.OnItemSelectedListener
{
    final VerseSelectDialog dialog;
    final Context context;

    TestamentSelectedListener(VerseSelectDialog verseselectdialog, Context context2)
    {
        dialog = verseselectdialog;
        context = context2;
    }

    @Override
    public final void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
        if(dialog.testament != i){
            dialog.testament = i;
            // Position 1 gives book 39 and position 0 gives book 0, with chapter and verse both at
            // 0.
            dialog.bookIndex = (dialog.testament > 0) ? 39 : 0;
            dialog.chapterIndex = 0;
            dialog.verseIndex = 0;
            // Level 3 rebuilds the book, chapter and verse lists; populateSpinners derives the
            // testament again from the book, which agrees with i.
            dialog.populateSpinners(context, dialog.bookIndex, dialog.chapterIndex, dialog.verseIndex, 3);
        }
        
    }

    @Override
    public final void onNothingSelected(AdapterView adapterview)
    {
    }

}
