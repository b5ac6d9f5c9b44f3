/*
 * When an entry in the bookmark list is tapped, it stores the map controller's current position
 * over that entry, together with the dialog's title. It first checks whether the current position
 * already has a bookmark. If it does, it shows a toast saying the bookmark already exists and
 * leaves all entries unchanged. Otherwise it shows a toast for either success or a database error.
 */
package comp;

import android.view.View;
import android.widget.AdapterView;

import app.bible.BookmarkDb;
import app.map.MapController;
import app.model.Bookmark;
import util.AppUtils;

final class BookmarkItemClickListener implements AdapterView.OnItemClickListener
{
    final BookmarkListDialog dialog;

    BookmarkItemClickListener(BookmarkListDialog booknarklistdialog)
    {
        dialog = booknarklistdialog;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // With no loaded items the tap does nothing and the dialog stays open.
        if(dialog.items != null)
        {
            Bookmark entry = (Bookmark)dialog.items.get(i);
            MapController mapcontroller = MapController.getInstance(dialog.getContext());
            BookmarkDb bookmarkdb = BookmarkDb.getInstance();
            // The check uses the current position, not the tapped entry, so a bookmark anywhere
            // for this position blocks overwriting any entry.
            boolean isExist = BookmarkDb.hasBookmark(dialog.getContext(), mapcontroller.getBook(), mapcontroller.getVerse(),
                    mapcontroller.getChapterCount());
            if(isExist){
                AppUtils.showToast(dialog.getContext(), "선택하신 페이지의 책갈피가 이미 저장되어 있습니다.");
            }else{
                // The tapped entry's id selects the row to update. A result above 0 counts
                // as success.
                int result = bookmarkdb.updateBookmark(dialog.getContext(), entry.getId(), mapcontroller.getBook(), 
                                                        mapcontroller.getVerse(),mapcontroller.getChapterCount(), 
                                                        dialog.title, mapcontroller.getBookName());
                if(result>0){
                    AppUtils.showToast(dialog.getContext(), dialog.title+"이 책갈피에 저장 되었습니다.");
                }else{
                    AppUtils.showToast(dialog.getContext(), "DB 오류입니다. 다시 시도하여 주십시요.");
                }
            }
            // Reached on every branch once items exist, so the dialog always closes after a tap.
            dialog.cancel();
        }
    }
}
