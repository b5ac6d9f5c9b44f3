/*
 * Handles a tap on a chapter cell in ChapterGridDialog: the chapter is opened for playback on a
 * worker thread when the user's access allows it.
 */
package comp;

import android.view.View;
import android.widget.AdapterView;

import com.talrivik.biblelib.act_main;
import app.data.BibleData;
import app.settings.UiFlags;
import util.AppUtils;

final class GridItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
    final ChapterGridDialog dialog;
    /**
     * The book index given by ChapterGridDialog; the tapped grid position is the chapter.
     */
    final int position;

    GridItemClickListener(ChapterGridDialog chaptergriddialog, int i)
    {
        dialog = chaptergriddialog;
        position = i;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        UiFlags uiflags = UiFlags.getInstance();
        // While the busy flag is set, taps are ignored.
        if(!uiflags.isBusy())
        {
            BibleData.getInstance();
            // A nonzero accessMode opens every book; with accessMode 0, only books that isFreeBook
            // accepts.
            if(act_main.accessMode != 0 || BibleData.isFreeBook(position))
            {
                // Setting busy before the thread starts keeps a second tap from launching another
                // thread.
                uiflags.setBusy(true);
                (new GridItemDownloadThread(this, i)).start();
                return;
            }
            // A blocked book gets a toast listing the books this version provides.
            AppUtils.showToast(dialog.getContext(), "사용중인 버전은 창세기, 시편, 마태복음, 사도행전 및 부록을 제공합니다.");
        }
    }

}
