/*
 * Keeps one shared reader controller that ties a paged text navigator, two per-position data
 * stores, a surface view and an audio player together. Touch, swipe and size events come back into
 * it through relay objects built in the constructor. Most navigation methods take the busy flag,
 * lock the navigator, fetch a page set for the stored surface size and render it; if audio was
 * playing, they call play(false) to restart it at the new page. play() looks up a cached audio
 * chunk for the current position, seeks either to the page's first verse or to a saved position,
 * and starts a PageSyncTask thread; when the chunk is missing it reports the reason through one of
 * several listeners. refresh() draws nothing until applySurfaceSize has stored a non-zero size.
 */
package app.map;

import android.content.Context;
import android.os.Environment;
import android.view.ViewGroup;

import app.audio.AudioPlayer;
import app.data.HighlightStore;
import app.data.LyricsController;
import app.data.ChapterMemos;
import app.model.TextLine;
import app.model.SheetSet;
import app.model.SelectedVerse;
import app.settings.AppSettings;
import app.settings.UiFlags;
import app.data.BibleData;
import com.talrivik.biblelib.R;
import util.AppUtils;
import util.CacheManager;

import java.util.Vector;

public final class MapController {
    /**
     * The single instance, created by the first getInstance call and never reset here.
     */
    private static MapController instance;
    float surfaceWidth;
    float surfaceHeight;
    MapSurfaceView mapView;
    Context context;
    PageSwipeHandler swipeHandler;
    HighlightStore trackStore;
    private ViewGroup container;
    ChapterMemos tileStore;
    LyricsController navigator;
    AudioPlayer audioPlayer;
    private PageSyncTask workerTask;
    /**
     * Audio position saved by pause(true, ...) or pausePlayback(); play() seeks back to it when
     * restoreState is true.
     */
    private long lastPosition;
    final long timeoutMillis = 500;
    /**
     * True while audio is meant to run; navigation methods check it to decide whether to call
     * play(false) after rendering. stopPlayback() does not clear it, so callers that stop for good
     * set it themselves.
     */
    boolean playing;
    /**
     * When true, the next successful play() resumes from lastPosition instead of the first verse
     * of the page. Every navigation method sets it false, so a move always starts at the new page.
     */
    boolean restoreState;
    /**
     * Added to each verse start time when play() seeks; see the worked example there.
     */
    long offsetMillis = 250;
    SelectionListener selectionListener = null;
    LongPressListener longPressListener = null;
    RegionListener updateListener;
    /**
     * Index into trackStore's entries for playNextChapter. selectVerse resets it to 0, and
     * playNextChapter wraps it to 0 when it runs past the end.
     */
    int currentIndex = 0;
    boolean renderEnabled;
    boolean flagD;
    boolean flagE;

    ReadyListener completionListener = null;
    AudioMissingListener downloadListener = null;
    StorageUnmountedListener unmountedListener = null;
    NotCachedListener errorListener = null;
    NoNetworkListener noNetworkListener = null;

    WifiWarningListener wifiWarningListener = null;
    /**
     * Set by playNextChapter and cleared by clearChapter.
     */
    boolean chapterPending;
    boolean linkBusy;
    boolean linkSkip;

    /**
     * When true, nextVerse and previousVerse refuse to move past the navigator's last page or
     * before index 0, and the swipe handler is bounded at its edges too.
     */
    private boolean offlineMode;

    /**
     * The stores are built before the view because MapSurfaceView reads from both. The swipe
     * handler is built on the same navigator, and every touch, size and swipe event is routed back
     * into this controller through the relay objects.
     */
    private MapController(Context context) {
        this.updateListener = null;
        this.context = context;
        this.renderEnabled = true;
        this.navigator = new LyricsController();
        this.tileStore = new ChapterMemos();
        this.trackStore = new HighlightStore();
        this.navigator.setListener(new ViewportListener(this));
        this.mapView = new MapSurfaceView(context, this.tileStore, this.trackStore);
        this.mapView.setOnTouchListener(new ReaderTouchRelay(this));
        this.mapView.touchCallback = new ReaderEventRelay(this);
        this.mapView.sizeListener = new ReaderSizeRelay(this);
        this.swipeHandler = new PageSwipeHandler(this.navigator);
        this.swipeHandler.swipeStateListener = new SwipeStateRelay(this);
        this.swipeHandler.pressListener = new TapLinkChecker(this);
        this.swipeHandler.releaseListener = new BusyClearRelay(this);
        this.swipeHandler.tapListener = new TapSelectRelay(this);
        this.swipeHandler.scrollListener = new ScrollDispatchRelay(this);
        this.swipeHandler.pageLoadListener = new PageLoadRelay(this);
        this.swipeHandler.nextPageListener = new NextPageRelay(this);
        this.swipeHandler.previousPageListener = new PreviousPageRelay(this);
        this.swipeHandler.nextChapterListener = new NextChapterRelay(this);
        this.swipeHandler.previousChapterListener = new PreviousChapterRelay(this);
    }

    /**
     * The context from the first call is kept; later calls return the same instance and ignore
     * their argument.
     */
    public static MapController getInstance(Context context) {
        if (MapController.instance == null) {
            MapController.instance = new MapController(context);
        }
        return MapController.instance;
    }

    /**
     * Stores the new layout size, restores a saved position if one is pending,
     * redraws the pages and resumes playback when needed.
     */
    static void applySurfaceSize(MapController controller, float surfaceWidth, float surfaceHeight) {
        // The size is kept both on the controller and on the swipe handler; every later page fetch
        // is laid out for it.
        controller.surfaceWidth = surfaceWidth;
        controller.surfaceHeight = surfaceHeight;
        controller.swipeHandler.setWidth(controller.surfaceWidth);
        controller.swipeHandler.setHeight(controller.surfaceHeight);
        // Locked on the navigator like the page-moving methods, so a resize and a move made by one
        // of those methods cannot interleave.
        synchronized (controller.navigator) {
            UiFlags flags = UiFlags.getInstance();
            AppSettings settings = AppSettings.getInstance(controller.context);
            // Audio is stopped before a pending restore moves the position. playing stays true, so
            // the check after rendering restarts it with play(false) at the restored page.
            if (controller.playing && flags.isRestorePending()) {
                controller.stopPlayback();
            }
            try {
                if (flags.isRestorePending()) {
                    // The saved book, chapter and verse from AppSettings replace the navigator's
                    // position. restoreState is cleared so that play() seeks to the page start
                    // rather than to lastPosition.
                    controller.navigator.setPosition(settings.getBook(), settings.getChapter(), settings.getVerse());
                    controller.restoreState = false;
                }
                if (controller.updateListener != null) {
                    controller.updateListener.onRegionChanged(
                            controller.navigator.getChapter(),
                            controller.navigator.getVerse(),
                            controller.navigator.getCurrentPageIndex(),
                            controller.navigator.getPageCount());
                }
                // Both stores are reloaded for the position before the page set is fetched and
                // drawn, since the view reads their maps while rendering.
                controller.tileStore.load(controller.context, controller.navigator.getChapter(), controller.navigator.getVerse());
                controller.trackStore.loadChapter(controller.navigator.getChapter(), controller.navigator.getVerse());
                SheetSet page = controller.navigator.getPageByVerse(controller.context, controller.surfaceWidth, controller.surfaceHeight, flags.isRestorePending());
                controller.mapView.renderMap(page, controller.playing);
            } catch (Exception e) {
                // On any failure only the busy flag is cleared: completionListener is not called
                // and the layout-pending flag keeps its value.
                flags.setBusy(false);
                return;
            }
            if (controller.playing && flags.isRestorePending()) {
                controller.play(false);
            } else if (controller.completionListener != null) {
                controller.completionListener.onReady();
            }
            flags.setLayoutPending(false);
        }
    }

    /**
     * Applies the configured action for the end of the current chapter.
     */
    static void applyEndAction(MapController controller) {
        // Play mode 0 (권 반복) goes on to the next chapter, from the book's last chapter back to its
        // first; 1 (장 반복) plays the same chapter again; 2 (전권 반복) goes on to the next chapter
        // across books. Any other value does nothing.
        int book = controller.navigator.getChapter();
        switch (AppSettings.getInstance(controller.context).getPlayMode()) {
            case 0:
                // For example, if verseCounts[book] has 50 entries and getVerse() returns 49, then
                // 49 + 1 >= 50, so the position wraps to (book, 0, 0); at 48 it calls
                // playChapter(0) instead.
                if (controller.navigator.getVerse() + 1 >= BibleData.getInstance().verseCounts[book].length) {
                    controller.jumpToVerse(book, 0, 0);
                } else {
                    controller.playChapter(0);
                }
                break;
            case 1:
                controller.playChapter(1);
                break;
            case 2:
                controller.playChapter(0);
                break;
            default:
                break;
        }
    }

    /**
     * Redraws the current page after the highlight entries change. The marks are reloaded for the
     * current position, and the view renders only if its surface is ready. Any failure is
     * swallowed and leaves the old picture.
     */
    public final void refreshView() {
        try {
            SheetSet currentPage = this.navigator.getPage(
                    this.context, this.surfaceWidth, this.surfaceHeight);
            this.trackStore.loadChapter(
                    this.navigator.getChapter(), this.navigator.getVerse());
            this.mapView.requestRenderAfterMove(currentPage, this.playing);
        } catch (Exception unused) {
            return;
        }
    }

    /**
     * Returns true only when audio was actually playing and was stopped; the sync task is
     * cancelled either way. Neither playing nor restoreState is changed here.
     */
    final boolean stopPlayback() {
        boolean wasPlaying = false;
        if (this.audioPlayer != null && this.audioPlayer.isPlaying()) {
            this.audioPlayer.stop();
            wasPlaying = true;
        }
        if (this.workerTask != null) {
            this.workerTask.cancel();
        }
        return wasPlaying;
    }

    /**
     * Moves the navigator without rendering or touching the busy flag; the second and third
     * position values are both 0.
     */
    public final void jumpTo(int index) {
        this.navigator.setPosition(index, 0, 0);
    }

    /**
     * restoreState is cleared, so a jump never resumes a saved audio position. When playing, the
     * busy flag is left to play(false), which in this class clears it only on its failure paths;
     * otherwise it is cleared here.
     */
    public final void jumpToVerse(int book, int chapter, int verse) {
        UiFlags flags = UiFlags.getInstance();
        flags.setBusy(true);
        synchronized (this.navigator) {
            this.restoreState = false;
            this.navigator.setPageIndex(0);
            try {

                this.navigator.setPosition(book, chapter, verse);
                SheetSet page = this.navigator.getPageByVerse(this.context, this.surfaceWidth, this.surfaceHeight, true);
                this.mapView.renderMap(page, this.playing);
                if (this.playing) {
                    this.play(false);
                } else {
                    flags.setBusy(false);
                }
            } catch (Exception unused) {
                flags.setBusy(false);
            }
        }
    }

    public final void selectVerse(int bookIndex, int chapterIndex, int referenceIndex, String text) {
        // currentIndex is reset so that playNextChapter starts again from the first entry after
        // any addition.
        this.currentIndex = 0;
        this.trackStore.add(bookIndex, chapterIndex, referenceIndex, text);
        this.refreshView();
    }

    /**
     * A view that already has a parent cannot be added to another, so the view is first removed
     * from the previous container. Attaching to the same container twice also works, since the
     * view is removed and added again.
     */
    public final void attachTo(ViewGroup viewGroup) {
        if (this.container != null) {
            this.container.removeView(this.mapView);
        }
        this.container = viewGroup;
        this.container.addView(this.mapView);
        // Media-overlay Z order puts this surface above other SurfaceViews in the window while
        // keeping it behind the window's normal views.
        this.mapView.setZOrderMediaOverlay(true);
    }

    public final void setCompletionListener(ReadyListener readyListener) {
        this.completionListener = readyListener;
    }

    public final void setDownloadListener(AudioMissingListener listener) {
        this.downloadListener = listener;
    }

    public final void setUnmountedListener(StorageUnmountedListener listener) {
        this.unmountedListener = listener;
    }

    public final void setErrorListener(NotCachedListener listener) {
        this.errorListener = listener;
    }

    public final void setLongPressListener(LongPressListener listener) {
        this.longPressListener = listener;
    }

    public final void setNoNetworkListener(NoNetworkListener listener) {
        this.noNetworkListener = listener;
    }

    public final void setUpdateListener(RegionListener bookPos) {
        this.updateListener = bookPos;
    }

    public final void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    public final void setWifiWarningListener(WifiWarningListener wifiWarningListener) {
        this.wifiWarningListener = wifiWarningListener;
    }

    public final void setOfflineMode(boolean offline) {
        offlineMode = offline;
        swipeHandler.setEdgeBounded(offline);
    }

    /**
     * The position is saved only when keepPosition is set and audio was playing. pause(true, ...)
     * while stopped therefore keeps the older lastPosition yet still sets restoreState, so the
     * next play() resumes there. The busy flag is cleared in every case.
     */
    public final void pause(boolean keepPosition, boolean redraw) {
        if (keepPosition && playing) {
            lastPosition = audioPlayer.getPosition();
        }

        stopPlayback();
        playing = false;
        restoreState = keepPosition;

        if (redraw) {
            try {
                SheetSet page = navigator.getPage(context, surfaceWidth, surfaceHeight);
                // playing is false here, so the page is redrawn without the highlight.
                mapView.requestRender(page, playing);
            } catch (Exception ex) {
            }
        }

        UiFlags.getInstance().setBusy(false);
    }

    public final boolean isPlaying() {
        return playing;
    }

    public final void clearChapter() {
        this.chapterPending = false;
        this.trackStore.clear();
        this.refreshView();
    }

    /**
     * Unlike the other moves, it never restarts audio and does not reset restoreState. On failure
     * the view is blanked rather than left on the old page.
     */
    public final void setChapter(int index) {
        UiFlags flags = UiFlags.getInstance();
        flags.setBusy(true);
        synchronized (navigator) {
            try {
                navigator.setPageIndex(index);
                SheetSet page = navigator.getPageByVerse(context, surfaceWidth, surfaceHeight, true);
                mapView.renderMap(page, playing);
                flags.setBusy(false);
            } catch (Exception ex) {
                mapView.clearSurface();
                flags.setBusy(false);
            }
        }
    }

    /**
     * cachedOnly is passed to playCachedFile and also selects the first failure branch below.
     */
    public final void play(boolean cachedOnly) {
        // If audio was running, restoreState is dropped, so a restart after a navigation move
        // seeks to the new page. If nothing was running, a restoreState left by pause or
        // pausePlayback survives, and playback resumes at lastPosition.
        boolean wasRestored = stopPlayback();
        if (wasRestored) {
            playing = false;
            restoreState = false;
        }
        AppSettings settings = AppSettings.getInstance(context);
        CacheManager dm = CacheManager.getInstance();

        String storagePath = CacheManager.getStoragePath(context);
        // baseDir is the app's private files directory with a trailing slash; prefDir joins the
        // storage path with the download folder name from resources.
        String baseDir = context.getFilesDir().getPath() + "/";
        String tempFile = "bible_temp.elim";
        // The same name is passed to downloadListener or wifiWarningListener when playCachedFile
        // fails.
        String activeFileName = AppUtils.buildChunkName(navigator.getChapter(), navigator.getVerse(), "B") + ".dat";
        String prefDir = storagePath + context.getString(R.string.download_title);

        boolean loaded = dm.playCachedFile(baseDir, prefDir, tempFile,
                activeFileName, cachedOnly, settings.getReadingSpeedAac());

        if (loaded) {
            // audioPlayer is replaced by the cache manager's player on each successful start, with
            // the buffer-rate setting as its speed and a RefreshRelay on this controller as its
            // listener.
            audioPlayer = dm.getPlayer();
            audioPlayer.setSpeed(settings.getPlayerBufferRate());
            audioPlayer.setListener(new RefreshRelay(this));
            if (!restoreState) {
                try {
                    SheetSet page = navigator.getPage(context, surfaceWidth, surfaceHeight);
                    // An empty centre sheet skips the seek, so the player starts wherever
                    // playCachedFile left it.
                    if (page.getFifth().getCellCount() != 0) {
                        TextLine verse = page.getFifth().getNotes().get(0);
                        // For example, a first-verse start time of 12000 with a reading-speed
                        // setting of 100 seeks to 12000 + 100 + 250 = 12350.
                        double startTime = verse.getStartTime() +
                                settings.getReadingSpeed() + offsetMillis;
                        audioPlayer.seekTo(startTime);
                    }
                } catch (Exception ex) {
                    // Here the player has been loaded but is never started, and playing keeps its
                    // old value.
                    UiFlags.getInstance().setBusy(false);
                    return;
                }
            }

            else {
                audioPlayer.seekTo(lastPosition);
            }
            audioPlayer.play();
            // The task from any earlier play() was already cancelled by the stopPlayback call at
            // the top, before a new thread is started.
            playing = true;
            // PageSyncTask runs on its own thread at the highest priority.
            workerTask = new PageSyncTask(this);
            Thread thread = new Thread(workerTask);
            thread.setPriority(Thread.MAX_PRIORITY);
            thread.start();
            return;
        }

        // Failures are checked in order. cachedOnly ends here with errorListener and never checks
        // storage or network.
        if (cachedOnly) {
            if (errorListener != null) {
                errorListener.onNotCached();
            }
            UiFlags.getInstance().setBusy(false);
        }

        else if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            if (unmountedListener != null) {
                unmountedListener.onStorageUnmounted();
            }
            UiFlags.getInstance().setBusy(false);
        }

        else if (!AppUtils.isNetworkAvailable(context)) {
            if (noNetworkListener != null) {
                noNetworkListener.onNoNetwork();
            }
            UiFlags.getInstance().setBusy(false);
        }

        else if (!settings.isWifiWarning() || AppUtils.isNetworkConnected(context)) {
            // Neither this branch nor the wifiWarningListener branch below clears the busy flag.
            if (downloadListener != null) {
                downloadListener.onAudioMissing(AppUtils.buildChunkName(navigator.getChapter(), navigator.getVerse(), "B") + ".dat");
            }
        }

        else if (wifiWarningListener != null) {
            wifiWarningListener.onWifiWarning(AppUtils.buildChunkName(navigator.getChapter(), navigator.getVerse(), "B") + ".dat");
        }
    }

    /**
     * Returns trackStore.getEntries(), whose items playNextChapter reads as SelectedVerse.
     */
    public final Vector getChapters() {
        return this.trackStore.getEntries();
    }

    /**
     * Uses the pattern shared by the page moves: take the busy flag, lock the navigator, clear
     * restoreState, fetch and render the page set for index, then either restart audio through
     * play(false) or clear busy. applyEndAction passes 0 or 1 here.
     */
    public final void playChapter(int index) {
        UiFlags flags = UiFlags.getInstance();
        flags.setBusy(true);
        synchronized (navigator) {
            restoreState = false;
            try {
                SheetSet page = navigator.getPageAt(context, surfaceWidth, surfaceHeight, index);
                mapView.renderMap(page, playing);
                if (playing) {
                    play(false);
                } else {
                    flags.setBusy(false);
                }
            } catch (Exception ex) {
                flags.setBusy(false);
            }
        }
    }

    public final int getBookNumber() {
        return navigator.getPageIndexValue();
    }

    public final int getChapterNumber() {
        return navigator.getPageCount();
    }

    /**
     * Reloads the page data store rather than the highlight marks, and always renders without the
     * playing highlight; failures are ignored.
     */
    public final void reloadBook() {
        try {
            SheetSet page = navigator.getPage(context, surfaceWidth, surfaceHeight);
            tileStore.load(context, navigator.getChapter(), navigator.getVerse());
            mapView.requestRenderAfterMove(page, false);
        } catch (Exception ex) {
        }
    }

    /**
     * Plays the highlight entry at currentIndex, which is not advanced here. The store must hold
     * at least one entry: with an empty Vector the index is reset to 0 and get(0) throws. The
     * stored verse is lowered by one before the navigator gets it, so an entry with verse 3 is set
     * as 2. A failed page fetch is only printed, and play(false) still runs.
     */
    public final void playNextChapter() {
        chapterPending = true;
        restoreState = false;

        if (this.trackStore.getEntries().size() <= currentIndex) {
            currentIndex = 0;
        }

        SelectedVerse version = (SelectedVerse) this.trackStore.getEntries().get(currentIndex);
        this.navigator.setPosition(version.getBook(), version.getChapter(), version.getVerse() - 1);

        try {
            this.navigator.getPageByVerse(context, surfaceWidth, surfaceHeight, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.play(false);
    }

    /**
     * Releases through the AudioPlayer class rather than the held instance, cancels the sync task
     * and clears both flags, so the next play() starts at the page start. The busy flag is not
     * touched.
     */
    public final void stopAll() {
        AudioPlayer.release();
        if (workerTask != null) {
            workerTask.cancel();
        }
        playing = false;
        restoreState = false;
    }

    /**
     * Works like pause(true, false), but saves the position without checking playing, so
     * audioPlayer must be non-null. It neither redraws nor clears the busy flag.
     */
    public final void pausePlayback() {
        lastPosition = this.audioPlayer.getPosition();
        stopPlayback();
        playing = false;
        restoreState = true;
    }

    /**
     * A zero width or height means no size has been applied yet, so nothing is drawn.
     */
    public final void refresh() {
        if (surfaceWidth != 0F && surfaceHeight != 0F) {
            try {
                SheetSet page = navigator.getPage(context, surfaceWidth, surfaceHeight);
                mapView.requestRender(page, playing);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Moves through navigator.nextPage and then follows the playChapter pattern.
     */
    public final void playFromStart() {
        UiFlags flags = UiFlags.getInstance();
        flags.setBusy(true);
        synchronized (this.navigator) {
            this.restoreState = false;
            try {
                SheetSet page = navigator.nextPage(context, surfaceWidth, surfaceHeight);
                mapView.renderMap(page, playing);
                if (playing) {
                    play(false);
                } else {
                    flags.setBusy(false);
                }
            } catch (Exception ex) {
                flags.setBusy(false);
            }
        }
    }

    /**
     * Moves through navigator.prevPage and then follows the playChapter pattern.
     */
    public final void playPrevious() {
        UiFlags flags = UiFlags.getInstance();
        flags.setBusy(true);
        synchronized (this.navigator) {
            this.restoreState = false;
            try {
                SheetSet page = this.navigator.prevPage(this.context, this.surfaceWidth, this.surfaceHeight);
                this.mapView.renderMap(page, this.playing);
                if (this.playing) {
                    this.play(false);
                } else {
                    flags.setBusy(false);
                }
            } catch (Exception ex) {
                flags.setBusy(false);
            }
        }
    }

    /**
     * In offline mode the move is refused at the last page: busy is cleared and nothing is drawn.
     * Otherwise refreshPage supplies the page set, and the playChapter pattern follows.
     */
    public final void nextVerse() {
        UiFlags flags = UiFlags.getInstance();
        if (offlineMode && !navigator.hasNextPage()) {
            flags.setBusy(false);
        }

        else {
            flags.setBusy(true);
            synchronized (navigator) {
                restoreState = false;
                try {
                    SheetSet page = navigator.refreshPage(context, surfaceWidth, surfaceHeight);
                    mapView.renderMap(page, playing);
                    if (playing) {
                        play(false);
                    }
                    else {
                        flags.setBusy(false);
                    }
                }
                catch (Exception ex) {
                    flags.setBusy(false);
                }
            }
        }
    }

    /**
     * In offline mode a selected index of 0 refuses the move in the same way; otherwise
     * getPageInChapter supplies the page set.
     */
    public final void previousVerse() {
        UiFlags flags = UiFlags.getInstance();
        if (offlineMode && navigator.getSelectedIndex() == 0) {
            flags.setBusy(false);
        }
        else {
            flags.setBusy(true);
            synchronized (navigator) {
                restoreState = false;
                try {
                    SheetSet page = navigator.getPageInChapter(context, surfaceWidth, surfaceHeight);
                    mapView.renderMap(page, playing);
                    if (playing) {
                        play(false);
                    }
                    else {
                        flags.setBusy(false);
                    }
                }
                catch (Exception ex) {
                    flags.setBusy(false);
                }
            }
        }
    }

    /**
     * Fetches the page set again with getPageAtChapter(..., false) and follows the playChapter
     * pattern.
     */
    public final void playCurrent() {
        UiFlags flags = UiFlags.getInstance();
        flags.setBusy(true);
        synchronized (navigator) {
            restoreState = false;
            try {
                SheetSet page = navigator.getPageAtChapter(context, surfaceWidth, surfaceHeight, false);
                mapView.renderMap(page, playing);
                if (playing) {
                    play(false);
                }
                else {
                    flags.setBusy(false);
                }
            }
            catch (Exception ex) {
                flags.setBusy(false);
            }
        }
    }

    public final String getBookName() {
        return navigator.getCurrentText();
    }

    public final int getChapterCount() {
        return navigator.getCurrentPageIndex();
    }

    public final int getBook() {
        return navigator.getChapter();
    }

    public final int getVerse() {
        return navigator.getVerse();
    }
}
