/*
 * Click handler on the bookmark dialog that loads all bookmarks to choose between a toast and a
 * picker. If bookmarks exist, it opens a BookmarkListDialog with its own title and closes the
 * original dialog.
 */
package comp;

import android.view.View;
import app.bible.BookmarkDb;
import util.AppUtils;

final class BookmarkSaveClickListener
    implements android.view.View.OnClickListener
{

    final BookmarkDialog dialog;

    BookmarkSaveClickListener(BookmarkDialog paramBookmarkDialog)
    {
        super();
        this.dialog = paramBookmarkDialog;
    }

    @Override
    public final void onClick(View paramView)
    {
        // With no saved bookmarks this dialog stays open and only a toast is shown.
        if (BookmarkDb.getInstance().loadBookmarks(dialog.getContext()).size() <= 0)
            AppUtils.showToast(dialog.getContext(), "저장된 책갈피가 없습니다.");
        else
        {
            // The picker gets pageName so that the chosen entry can be tied to the current page.
            BookmarkListDialog localBookmarkPicker = new BookmarkListDialog(dialog.getContext(), dialog.pageName);
            localBookmarkPicker.setTitle("저장하실 책갈피 선택");
            localBookmarkPicker.show();
            // The original dialog is cancelled only on this branch, and only after the picker has
            // been shown.
            dialog.cancel();
        }
    }
}
