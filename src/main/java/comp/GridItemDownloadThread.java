/*
 * Worker thread that opens a chapter for playback. It stores the book, the chapter and verse 0 in
 * AppSettings and flags that playback was requested. It then starts act_player and closes the
 * chapter grid dialog. It clears the busy flag only when MapController reports that nothing is
 * playing.
 */
package comp;

import android.content.Intent;
import android.os.Looper;

import com.talrivik.biblelib.act_player;
import app.map.MapController;
import app.settings.AppSettings;
import app.settings.UiFlags;

final class GridItemDownloadThread extends Thread
{
    final GridItemClickListener listener;
    /**
     * Zero-based grid position of the tapped chapter cell.
     */
    final int chapter;

    GridItemDownloadThread(GridItemClickListener griditemclicklistener, int chapter)
    {
        super();
        listener = griditemclicklistener;
        this.chapter = chapter;
    }

    @Override
    public final void run()
    {
        UiFlags uiflags = UiFlags.getInstance();
        AppSettings appsettings = AppSettings.getInstance(listener.dialog.getContext());
        // listener.position is the book. The verse restarts at 0.
        appsettings.setBook(listener.position);
        appsettings.setChapter(chapter);
        appsettings.setVerse(0);
        // Set before act_player starts, so the flag is already in place when the activity starts.
        uiflags.setPlayRequested(true);
        Intent intent = new Intent(listener.dialog.getContext(), act_player.class);
        // Brings an existing act_player instance to the front instead of stacking another one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        listener.dialog.getContext().startActivity(intent);
        // Gives this worker thread a Looper; it is quit before Looper.loop, so the thread ends.
        Looper.prepare();
        // While playback is running the busy flag stays set, so GridItemClickListener keeps
        // ignoring taps.
        if(!MapController.getInstance(listener.dialog.getContext()).isPlaying())
            uiflags.setBusy(false);
        listener.dialog.cancel();
        Looper.myLooper().quit();
        Looper.loop();
    }
}
