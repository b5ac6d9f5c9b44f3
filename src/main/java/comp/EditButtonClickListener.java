/*
 * Routes the edit button's click to ChapterGridDialog.toggleEdit.
 */
package comp;

import android.view.View;

final class EditButtonClickListener implements View.OnClickListener
{
    final ChapterGridDialog dialog;

    EditButtonClickListener(ChapterGridDialog chaptergriddialog)
    {
        dialog = chaptergriddialog;
    }

    @Override
    public final void onClick(View view)
    {
        dialog.toggleEdit(view);
    }
}
