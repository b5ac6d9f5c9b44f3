/*
 * Handles a pick in VerseSelectDialog's verse spinner by storing the zero-based verse index.
 */
package comp;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

final class VerseSelectedListener implements android.widget.AdapterView.OnItemSelectedListener
{
    final VerseSelectDialog dialog;
    final Context context;

    VerseSelectedListener(VerseSelectDialog verseselectdialog, Context context2)
    {
        dialog = verseselectdialog;
        context = context2;
    }

    @Override
    public final void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
        // The equality check ignores the reports caused by reapplying the same selection.
        if(dialog.verseIndex != i){
            dialog.verseIndex = i;
            // Level 0 rebuilds no lists and only reapplies all four selections.
            dialog.populateSpinners(context, dialog.bookIndex, dialog.chapterIndex, dialog.verseIndex, 0);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterview)
    {
    }

}
