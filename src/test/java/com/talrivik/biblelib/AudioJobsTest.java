/*
 * Drives the reader's audio features end to end. Each test starts from the contents screen,
 * reaches the reader through the Bible list, and then checks play, pause, paging, repeat, speed,
 * chapter end, multi-verse play, the sleep timer, phone calls, media buttons and the missing-audio
 * paths. Every playback thread writes into Robolectric's AudioTrack, where Gate blocks each write
 * until the test releases one permit. Because of this, position() moves forward only when step is
 * called, and the asserted positions can be predicted block by block. setUp and tearDown reset the
 * shared singletons and the gate, so one test's playback cannot leak into the next.
 */
package com.talrivik.biblelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TimePicker;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;

import app.audio.AudioPlayer;
import app.map.MapController;
import app.settings.AppSettings;
import app.settings.UiFlags;
import com.talrivik.bible.act_contents;
import util.CacheManager;
import util.PlaybackController;

/**
 * The audio jobs of the reader, reached from act_contents. The sample text has verse n at n s;
 * the audio of Genesis 1 the FTP stand-in serves lasts 33 s. Playback threads write to
 * Robolectric's AudioTrack, which a gate holds block by block (one block = 116 ms at tempo 0).
 */
@RunWith(RobolectricTestRunner.class)
public class AudioJobsTest {
    /**
     * Length of one written block in milliseconds: 20480 / 4 = 5120 as an int, then 5120 * 1000.0
     * / 44100 ≈ 116.1. Positions taken right after a restart are the start point plus this one
     * block, and the expected values cast it to 116.
     */
    static final double BLOCK_MS = 20480 / 4 * 1000.0 / 44100;

    /** Holds each track's writes until the test lets a block through. */
    static final class Gate implements ShadowAudioTrack.OnAudioDataWrittenListener {
        final Map<AudioTrack, Semaphore> permits = new ConcurrentHashMap<>();
        final AtomicInteger arrivals = new AtomicInteger();
        /**
         * volatile because the playback thread writes these fields and the test thread reads them.
         */
        volatile AudioTrack current;
        /**
         * While open is false, each write waits for one released permit. tearDown sets it to true
         * so that writes no longer block.
         */
        volatile boolean open;

        @Override
        public void onAudioDataWritten(AudioTrack track, byte[] data, AudioFormat format) {
            Semaphore permit = permits.get(track);
            if (permit == null) {
                permits.put(track, permit = new Semaphore(0));
                current = track;
            }
            arrivals.incrementAndGet();
            if (!open) {
                permit.acquireUninterruptibly();
            }
        }
    }

    final Gate gate = new Gate();
    Application app;
    MapController mc;
    act_player player;

    @Before
    public void setUp() throws Exception {
        // Clears each class's static instance field by reflection, so every test builds fresh
        // singletons instead of inheriting state such as play mode or a running timer.
        for (Class<?> type : new Class<?>[] { MapController.class, UiFlags.class, AppSettings.class,
                PlaybackController.class }) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        AudioPlayer.release();
        app = RuntimeEnvironment.getApplication();
        // Storage must read as mounted before any audio lookup. One test later unmounts it to
        // reach the storage alert.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registered before the reader opens, so even the very first block written is held.
        ShadowAudioTrack.addAudioDataListener(gate);
        copySample("B01_001.dat");
        copySample("B01_002.dat");
        // The font size sets how many verses fit on a page. The page-change tests rely on about
        // ten verses per page.
        AppSettings.getInstance(app).setFontSize(40); // about ten verses a page
    }

    @After
    public void tearDown() {
        if (mc != null) {
            mc.stopAll();
        }
        PlaybackController.getInstance().stop();
        // Sets open before releasing the permits, so a thread woken here does not block again on
        // its next write and can run to its end.
        gate.open = true;
        gate.permits.values().forEach(p -> p.release(10000));
        ShadowAudioTrack.removeAudioDataListener(gate);
    }

    File audioFile(String name) {
        // The three parts are joined with no separator added, so the storage path and the download
        // title string must supply their own.
        return new File(CacheManager.getStoragePath(app) + app.getString(R.string.download_title) + name);
    }

    /** Puts a chapter file the FTP stand-in serves where the download screen would save it. */
    void copySample(String name) throws Exception {
        File file = audioFile(name);
        file.getParentFile().mkdirs();
        Files.copy(new File("stubs/ftp/files/bible", name).toPath(), file.toPath());
    }

    static void waitFor(BooleanSupplier condition) {
        waitFor(condition, 5000);
    }

    /**
     * Polls the condition, idling the main looper on each round so that UI work posted by playback
     * threads runs, and sleeps 5 ms so those threads can make progress. The test fails with "timed
     * out" once timeoutMs has passed. A final idle flushes anything posted right as the condition
     * became true.
     */
    static void waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Descriptors this process holds open on the file. */
    static long openOn(File file) throws Exception {
        // toRealPath resolves links, so the descriptor targets are compared with the same path the
        // file system reports. It throws if the file does not exist.
        Path real = file.toPath().toRealPath();
        // Lists this process's open descriptors as symbolic links. This works only where a /proc
        // file system is present, as on Linux.
        try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
            return fds.filter(fd -> {
                try {
                    return Files.readSymbolicLink(fd).equals(real);
                } catch (Exception gone) {
                    return false;
                }
            }).count();
        }
    }

    int position() {
        return AudioPlayer.getInstance().getPosition();
    }

    /** Lets the current track write one block and waits until the next write arrives. */
    void step() {
        // Takes the arrival count first. It rises only when the released write finishes and the
        // thread brings its next block to the gate, so returning from step means exactly one more
        // block has been played.
        int arrived = gate.arrivals.get();
        gate.permits.get(gate.current).release();
        waitFor(() -> gate.arrivals.get() > arrived);
    }

    /** Plays until the audio passes ms or the playback restarts. */
    void audioTo(int ms) {
        AudioTrack track = gate.current;
        // Stops early when gate.current changes, so the caller must check for a restart itself,
        // usually with awaitRestart.
        while (position() < ms && gate.current == track) {
            step();
        }
    }

    /** Waits until a new track (a restarted playback) has its first block written. */
    void awaitRestart(AudioTrack old) {
        // After a new track appears, one step lets its first block through. This is why positions
        // right after a restart equal the start point plus BLOCK_MS.
        waitFor(() -> gate.current != old);
        step();
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** act_contents → act_main → the play button (auto-play) or the title box (no play) → reader. */
    void openReader(boolean play) {
        act_contents contents = Robolectric.buildActivity(act_contents.class).setup().get();
        contents.onBibleClick(null);
        act_main main = Robolectric.buildActivity(act_main.class, next(contents)).setup().get();
        if (play) {
            main.onPlayClick(null);
        } else {
            main.onSelectClick(null);
        }
        player = Robolectric.buildActivity(act_player.class, next(main)).setup().get();
        // Gives the reader a fixed 800x1280 layout so its page holds a known number of verses.
        View root = player.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 800, 1280);
        shadowOf(Looper.getMainLooper()).idle();
        mc = MapController.getInstance(player);
        // The reader draws on the SurfaceView inside ad_container. Emitting a surface change with
        // that view's size is what lets it start drawing pages.
        View surface = ((ViewGroup) player.findViewById(R.id.ad_container)).getChildAt(0);
        shadowOf((android.view.SurfaceView) surface).getFakeSurfaceHolder()
                .emitSurfaceChanged(PixelFormat.RGB_565, surface.getWidth(), surface.getHeight());
        // With auto-play on, the test waits for the first track and lets one block through, so
        // position() is past zero when openReader returns.
        if (play) {
            waitFor(() -> gate.current != null);
            step();
        }
    }

    int drawableOf(int id) {
        // Returns the resource id the button's drawable was created from, which shows whether the
        // button is in its play or pause state.
        return shadowOf(((ImageButton) player.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playFollowsTheVersesAndPauseKeepsThePosition() throws Exception {
        openReader(true);
        assertTrue(mc.isPlaying());
        // Zero open descriptors right after play starts means the file was closed after its header
        // checks.
        assertEquals(0, openOn(audioFile("B01_001.dat"))); // the header checks closed the file
        waitFor(() -> drawableOf(R.id.btn_play) == R.drawable.ic_pause); // posted by the play thread
        String firstTitle = player.titleText.getText().toString();
        audioTo(2500);
        // The sample text puts verse n at n seconds. At 2.5 s verse 2 is playing, so
        // getChapterCount reads 1; at 30.5 s it reads 29.
        waitFor(() -> mc.getChapterCount() == 1); // PageSyncTask polls each 50 ms
        audioTo(30500);
        waitFor(() -> mc.getChapterCount() == 29);
        waitFor(() -> !firstTitle.contentEquals(player.titleText.getText())); // a later page

        player.onPlayClick(null);
        waitFor(() -> drawableOf(R.id.btn_play) == R.drawable.ic_play);
        assertFalse(mc.isPlaying());
        AudioTrack paused = gate.current;
        player.onPlayClick(null);
        awaitRestart(paused);
        assertTrue(mc.isPlaying());
        // Resuming goes back to the paused position. The first block of the new track may add
        // about 116 ms, so the result must fall between 30500 and 30800.
        assertTrue(position() > 30500 && position() < 30800);
    }

    @Test
    public void nextAndPreviousPageRestartTheAudioThere() throws Exception {
        openReader(true);
        audioTo(1500);
        AudioTrack before = gate.current;
        player.onNextClick(null);
        awaitRestart(before);
        // Restart point = verse * 1000 + 250 + one block, within 2 ms. For example, if the next
        // page began at verse 11, the expected position would be 11000 + 250 + 116 = 11366.
        int verse = mc.getChapterCount() + 1;
        assertTrue(verse > 1);
        assertEquals(verse * 1000 + 250 + (int) BLOCK_MS, position(), 2);

        before = gate.current;
        player.onPrevClick(null);
        awaitRestart(before);
        // After moving back, the first verse of the page, getChapterCount() + 1, must be lower
        // than before, and the restart follows the same formula.
        assertTrue(mc.getChapterCount() + 1 < verse);
        assertEquals(mc.getChapterCount() * 1000 + 1000 + 250 + (int) BLOCK_MS, position(), 2);
    }

    @Test
    public void verseRepeatPlaysTheVerseAgain() throws Exception {
        openReader(true);
        audioTo(1500);
        player.onRepeatClick(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.ic_repeat_on, drawableOf(R.id.btn_repeat));
        // Gives PageSyncTask time to record verse 1 as the verse to repeat before the audio moves
        // past it.
        Thread.sleep(300); // PageSyncTask takes verse 1 as the one to repeat
        for (int round = 0; round < 2; round++) {
            AudioTrack before = gate.current;
            // Verse 1 ends at 2 s, so audioTo stops before 2400 because the track has changed. Two
            // rounds show that the repeat happens more than once.
            audioTo(2400);
            awaitRestart(before);
            assertTrue(position() < 1500);
            waitFor(() -> mc.getChapterCount() == 0);
        }
    }

    @Test
    public void speedChoiceIsSavedShownAndRestartsAtThatTempo() throws Exception {
        openReader(true);
        audioTo(1500);
        player.onSpeedClick(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = dialog.findViewById(R.id.number_button5);
        // The tag of the fifth speed button carries the tempo value that is saved.
        assertEquals("40", button.getTag());
        AudioTrack before = gate.current;
        button.performClick();
        awaitRestart(before);
        assertEquals(40, AppSettings.getInstance(app).getReadingSpeedAac());
        int start = position();
        step();
        // At tempo 40, one block covers 1.4 times as much audio: 116.1 * 1.4 ≈ 162.6 ms, within 2
        // ms.
        assertEquals(BLOCK_MS * 1.4, position() - start, 2);
        waitFor(() -> drawableOf(R.id.btn_speed) == R.drawable.speed_40);
    }

    @Test
    public void chapterEndFollowsTheRepeatMode() throws Exception {
        AppSettings.getInstance(app).setPlayMode(1); // 장 반복
        openReader(true);
        AudioTrack before = gate.current;
        // The audio of Genesis 1 lasts 33 s, so asking for 40000 runs into the end of the chapter,
        // where play mode 1 restarts playback at verse index 0.
        audioTo(40000);
        awaitRestart(before);
        assertEquals(0, mc.getVerse());
        assertTrue(position() < 2000); // verse 1 again

        // Stops the current playback before the mode changes, so play(false) starts a new track
        // from which the chapter end is reached again.
        mc.stopAll();
        AppSettings.getInstance(app).setPlayMode(2); // 전권 반복: Genesis 2 follows
        before = gate.current;
        mc.play(false);
        awaitRestart(before);
        audioTo(40000);
        // Under play mode 2, the test reads getVerse() == 1 with getBook() still 0 as the next
        // chapter of the same book playing.
        waitFor(() -> mc.getVerse() == 1);
        assertTrue(mc.isPlaying());
        assertEquals(0, mc.getBook());
    }

    @Test
    public void multiVersePlayPlaysTheSelectedVersesInTurn() throws Exception {
        openReader(false);
        player.onMultipleSelectClick(null);
        // Verses 3 and 10 are picked without autoplay, so the multi-play path decides the start
        // point alone.
        mc.selectVerse(0, 0, 3, "3절");
        mc.selectVerse(0, 0, 10, "10절");
        player.onMultiplePlayClick(null);
        waitFor(() -> gate.current != null);
        step();
        // Plays 3250 + 116; after verse 3 ends near 4 s it jumps to 10250 + 116; after verse 10 it
        // wraps back to 3250 + 116, so the selection loops in order.
        assertEquals(3250 + (int) BLOCK_MS, position(), 2);
        AudioTrack before = gate.current;
        audioTo(4400);
        awaitRestart(before);
        assertEquals(10250 + (int) BLOCK_MS, position(), 2);
        before = gate.current;
        audioTo(11400);
        awaitRestart(before);
        assertEquals(3250 + (int) BLOCK_MS, position(), 2);
    }

    @Test
    @Config(instrumentedPackages = { "util" })
    public void sleepTimerCountsDownThenPausesAndCancelStopsIt() throws Exception {
        openReader(true);
        shadowOf(player).clickMenuItem(R.id.timer);
        act_timer timer = Robolectric.buildActivity(act_timer.class, next(player)).setup().get();
        // The cancel button is hidden while no timer is running and shown once one is, as checked
        // again further down.
        assertEquals(View.GONE, timer.findViewById(R.id.cancel_button).getVisibility());
        TimePicker picker = timer.findViewById(R.id.time_picker);
        picker.setHour(0);
        picker.setMinute(1);
        timer.setTimer(null);
        assertTrue(timer.isFinishing());
        // Zero hours and one minute shows 00:01:00; 25 more seconds shows 00:00:35; the final 35
        // seconds reach zero, pause playback and hide the status text.
        waitFor(() -> "00:01:00".contentEquals(player.statusText.getText()));
        assertEquals(View.VISIBLE, player.statusText.getVisibility());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(25));
        waitFor(() -> "00:00:35".contentEquals(player.statusText.getText()));
        assertTrue(mc.isPlaying());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(35));
        waitFor(() -> !mc.isPlaying());
        assertEquals(View.GONE, player.statusText.getVisibility());

        // Starts a second timer directly through the controller, to test cancelling from the timer
        // screen.
        PlaybackController.getInstance().setEndOffset(5);
        PlaybackController.getInstance().startTimer();
        waitFor(() -> player.statusText.getVisibility() == View.VISIBLE);
        shadowOf(player).clickMenuItem(R.id.timer);
        timer = Robolectric.buildActivity(act_timer.class, next(player)).setup().get();
        assertEquals(View.VISIBLE, timer.findViewById(R.id.cancel_button).getVisibility());
        timer.cancelTimer(null);
        waitFor(() -> player.statusText.getVisibility() == View.GONE);
        assertFalse(PlaybackController.getInstance().isRunning());
    }

    @Test
    public void aRingingCallPausesAndKeepsThePosition() throws Exception {
        openReader(true);
        audioTo(2000);
        int at = position();
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // A ringing call seen by the reader's phone-state handling must stop playback. Resuming
        // afterwards restarts at the saved position plus one block.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(mc.isPlaying());
        AudioTrack before = gate.current;
        mc.play(false);
        awaitRestart(before);
        assertEquals(at + (int) BLOCK_MS, position(), 2);
    }

    void mediaKey(int code, int action, int repeat) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        // KeyEvent(downTime, eventTime, action, code, repeat): both times are zero, and a repeat
        // count above zero marks a held key.
        intent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(0, 0, action, code, repeat));
        // The broadcast is delivered on the main looper, so the idle that follows runs the
        // receiver before the test asserts anything.
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mediaButtonsToggleAndMoveThePage() throws Exception {
        openReader(true);
        mediaKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.ACTION_UP, 0);
        assertFalse(mc.isPlaying());
        mediaKey(KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.ACTION_UP, 0);
        int page2 = mc.getChapterCount();
        assertTrue(page2 > 0);
        mediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent.ACTION_UP, 0);
        assertTrue(mc.getChapterCount() < page2);

        // A single headset click starts playback only after a 500 ms wait, so the test polls for
        // it instead of asserting at once.
        mediaKey(KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.ACTION_DOWN, 0);
        mediaKey(KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.ACTION_UP, 0);
        waitFor(() -> mc.isPlaying()); // one click, after 500 ms
        mediaKey(KeyEvent.KEYCODE_MEDIA_STOP, KeyEvent.ACTION_DOWN, 0);
        assertFalse(mc.isPlaying());
        int first = mc.getChapterCount();
        mediaKey(KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.ACTION_UP, 0);
        mediaKey(KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.ACTION_UP, 0);
        // Two clicks inside that window move to the next page. After 600 ms playback is still off,
        // which shows the two clicks were not also taken as a single click.
        waitFor(() -> mc.getChapterCount() > first); // two clicks: next page
        Thread.sleep(600);
        assertFalse(mc.isPlaying());
        int second = mc.getChapterCount();
        // A DOWN event with repeat 2 is handled as a long press and moves to the previous page.
        mediaKey(KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.ACTION_DOWN, 2); // long press: previous
        assertTrue(mc.getChapterCount() < second);
    }

    void network(boolean wifi) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is Wi-Fi or mobile as requested. The separate Wi-Fi entry is set to
        // connected or disconnected to match, so both ways the code may check for Wi-Fi agree.
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true,
                NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(mobile);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                wifi ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                wifi ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    /** The newest screen the reader started is act_download for B01_001.dat (type 1002, request 6000). */
    void assertDownloadOpened() {
        // Removes and returns the latest started-for-result intent, so each call checks one new
        // start.
        ShadowActivity.IntentForResult started = shadowOf(player).getNextStartedActivityForResult(); // newest
        assertEquals(act_download.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1002, started.intent.getIntExtra("download_type", 0));
        assertEquals("B01_001.dat", started.intent.getStringExtra("download_filename"));
        assertEquals(6000, started.requestCode);
    }

    @Test
    public void missingAudioAsksBeforeMobileDataThenOpensTheDownload() throws Exception {
        audioFile("B01_001.dat").delete();
        network(false);
        openReader(false);
        player.onPlayClick(null);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's custom view is the "don't ask again" box. Checking it clears the Wi-Fi
        // warning setting at once, before any button is pressed.
        CheckBox dontAsk = (CheckBox) shadowOf(ask).getView();
        dontAsk.setChecked(true);
        assertFalse(AppSettings.getInstance(app).isWifiWarning());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertDownloadOpened();

        // With the warning now off, playing again opens the download screen directly, without the
        // dialog.
        mc.play(false); // the warning is off now: straight to the download screen
        assertDownloadOpened();
    }

    @Test
    public void missingAudioWithoutStorageOrNetworkShowsAnAlert() throws Exception {
        audioFile("B01_001.dat").delete();
        openReader(false);
        // Unmounting storage after the reader is open sends play to the storage alert.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        player.onPlayClick(null);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("음성자료를 저장할 수 있는 외장메모리를 찾을 수 없습니다.",
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        ShadowDialog.getLatestDialog().dismiss();

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // Keeps a reference to the storage alert so the wait below ends only when a different
        // dialog, the network alert, is shown.
        Dialog storageAlert = ShadowDialog.getLatestDialog();
        player.onPlayClick(null);
        waitFor(() -> ShadowDialog.getLatestDialog() != storageAlert);
        assertEquals("사용 가능한 네트워크를 찾을 수 없습니다.",
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        assertFalse(mc.isPlaying());
    }
}
