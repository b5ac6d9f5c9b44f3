/*
 * Handles a pick in VerseSelectDialog's chapter spinner.
 */
package comp;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

final class ChapterSelectedListener implements android.widget.AdapterView.OnItemSelectedListener
{
    final VerseSelectDialog dialog;
    final Context context;

    ChapterSelectedListener(VerseSelectDialog verseselectdialog, Context context2)
    {
        dialog = verseselectdialog;
        context = context2;
    }

    @Override
    public final void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
        // Chapter positions map straight to zero-based chapter indexes, with no testament offset
        // as books have. The check skips the reports that repopulating itself causes.
        if(dialog.chapterIndex != i){
            dialog.chapterIndex = i;
            dialog.verseIndex = 0;
            // A new chapter puts the verse back at 0, and level 1 rebuilds only the verse list.
            dialog.populateSpinners(context, dialog.bookIndex, dialog.chapterIndex, dialog.verseIndex, 1);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterview)
    {
    }

}
