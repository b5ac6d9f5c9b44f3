/*
 * Handles the bookmark dialog's add button. It reads the current book, verse and chapter count
 * from the map controller and checks the bookmark store for an existing entry. Otherwise it adds
 * one under the dialog's page name, and each outcome gets its own toast before the dialog closes.
 */
package comp;

import android.view.View;
import app.bible.BookmarkDb;
import app.map.MapController;
import util.AppUtils;

final class AddClickListener
    implements android.view.View.OnClickListener
{

    final BookmarkDialog dialog;

    AddClickListener(BookmarkDialog paramBookmarkDialog)
    {
        super();
        this.dialog = paramBookmarkDialog;
    }

    @Override
    public final void onClick(View paramView)
    {
        MapController localMapController = MapController.getInstance(dialog.getContext());
        BookmarkDb localBookmarkDb = BookmarkDb.getInstance();
        // Duplicates are rejected before any insert. An insert result above -1 counts as success,
        // and any other value leads to the database error toast.
        if (BookmarkDb.hasBookmark(dialog.getContext(), localMapController.getBook(), localMapController.getVerse(), localMapController.getChapterCount()))
            AppUtils.showToast(dialog.getContext(), "선택하신 페이지의 책갈피가 이미 저장되어 있습니다.");
        else if (localBookmarkDb.addBookmark(dialog.getContext(), localMapController.getBook(), localMapController.getVerse(), localMapController.getChapterCount(), dialog.pageName, localMapController.getBookName()) > -1L)
            AppUtils.showToast(dialog.getContext(), dialog.pageName + "이 책갈피에 추가 되었습니다.");
        else
            AppUtils.showToast(dialog.getContext(), "DB 오류입니다. 다시 시도하여 주십시요.");
        dialog.cancel();
    }
}
