/*
 * Robolectric tests of the settings screen, the about and help entries, and the audio download
 * that runs against a local ContentServer. Before each test, setUp drops the app singletons and
 * points downloads at a temporary folder. It copies the served files from stubs/ftp/files/bible,
 * reports mounted storage with free space, grants the storage permissions and sets Wi-Fi to
 * disconnected. It also installs an audio listener that blocks each write on a semaphore, so
 * playback that has started stays playing. tearDown undoes these in order. The static helpers tap
 * preference rows, read and answer the latest dialog, and check started-for-result intents by
 * class and request code.
 */
package com.talrivik.biblelib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.preference.Preference;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SeekBar;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.Semaphore;
import java.util.function.BooleanSupplier;

import app.map.MapController;
import app.settings.AppSettings;
import app.settings.UiFlags;
import com.talrivik.bible.act_contents;
import ftpstub.ContentServer;
import util.DownloadManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings, about and the audio download, reached from act_contents. The download
 * talks to the stand-in content server (stubs/ftp) on loopback; stubs/ftp/hosts given to the JVM
 * points the server's host name there.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * A new temporary folder is made for each test, so downloaded and served files never carry
     * over between tests.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    Application app;
    AppSettings settings;
    /**
     * `served` holds the files the server sends, and `audio` is where the app is expected to save
     * them; assertDownloaded compares the two byte for byte.
     */
    File served, audio;
    /**
     * Only started by the download tests, so tearDown stops it only when it was started.
     */
    ContentServer server;
    /** Holds audio writes, so a started playback stays playing. */
    final Semaphore gate = new Semaphore(0);
    /**
     * The listener takes a permit that only tearDown releases, so the thread writing audio stays
     * blocked inside the write.
     */
    final ShadowAudioTrack.OnAudioDataWrittenListener hold =
            (AudioTrack track, byte[] data, AudioFormat format) -> gate.acquireUninterruptibly();

    /** Drops each singleton's instance, so the next getInstance builds it anew. */
    static void forget(Class<?>... types) throws Exception {
        for (Class<?> type : types) {
            // Each type must declare a static field named "instance"; otherwise getDeclaredField
            // throws and setUp fails.
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            // The field is static, so the target is null.
            field.set(null, null);
        }
    }

    @Before
    public void setUp() throws Exception {
        // A fresh AppSettings is built below against this test's application, and the other
        // singletons start over with no state from earlier tests.
        forget(AppSettings.class, UiFlags.class, MapController.class, DownloadManager.class);
        app = RuntimeEnvironment.getApplication();
        settings = AppSettings.getInstance(app);
        File storage = tmp.newFolder("storage");
        settings.setExternalPath(storage.getPath());
        // Downloads land in a folder under the external path, named by the download_title string.
        audio = new File(storage, app.getString(R.string.download_title));
        // Creates served/bible; the servers are given served's parent, so the files are found
        // under "bible".
        served = tmp.newFolder("served", "bible");
        // The path is resolved against the working directory; if it is missing, listFiles returns
        // null and setUp fails.
        for (File f : new File("stubs/ftp/files/bible").listFiles()) {
            Files.copy(f.toPath(), new File(served, f.getName()).toPath());
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Both the data directory and the storage folder report 100000 free blocks;
        // eachDownloadErrorShowsItsAlert later sets them to zero to trigger the space alerts.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        ShadowStatFs.registerStats(storage, 100000, 100000, 100000);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is reported as disconnected, so a download with the Wi-Fi warning on first asks
        // the no-Wi-Fi question.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.DISCONNECTED));
        ShadowAudioTrack.addAudioDataListener(hold);
    }

    @After
    public void tearDown() {
        // The download is cancelled first, so no thread goes on fetching from the server that is
        // stopped last.
        DownloadManager.getInstance().cancel();
        // Enough permits are released for every write blocked in the listener to return before
        // playback is stopped.
        gate.release(100000);
        MapController.getInstance(app).stopAll();
        ShadowAudioTrack.removeAudioDataListener(hold);
        if (server != null) {
            server.stop();
        }
    }

    static void waitFor(BooleanSupplier condition) {
        // Uses the shared wait helper with a limit of 20000.
        AudioJobsTest.waitFor(condition, 20000);
    }

    /** Home screen (trial gate) -> settings button -> act_setting. */
    act_setting openSettings() {
        act_contents contents = Robolectric.buildActivity(act_contents.class).setup().get();
        // The click handler is called directly, and the intent it started is read from the shadow
        // to build act_setting.
        contents.onPrefClick(null);
        return Robolectric.buildActivity(act_setting.class, shadowOf(contents).getNextStartedActivity())
                .setup().get();
    }

    /** Taps the preference's row in the settings list. */
    static void click(act_setting screen, String key) {
        // Rows are matched by identity against the Preference found by key, then clicked by
        // position, with the id also set to the position.
        ListAdapter adapter = screen.getPreferenceScreen().getRootAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == screen.findPreference(key)) {
                screen.getListView().performItemClick(null, i, i);
                // The looper is idled so a dialog or activity started by the click exists before
                // the caller reads it.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // No row holds that key, and the key becomes the failure message.
        throw new AssertionError(key);
    }

    static AlertDialog dialog() {
        // Casts the latest dialog; a dialog of another type fails here with a ClassCastException.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    static void pick(int item) {
        // Clicks item `item` in the latest dialog's list, then idles the looper so the handler's
        // result is visible.
        shadowOf(dialog()).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ShadowActivity.IntentForResult started(Activity activity, Class<?> cls, int requestCode) {
        // This consumes the next recorded start, so two checks in a row see two different starts.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(cls.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        return started;
    }

    /** Settings -> "전체 음성 다운로드" with the Wi-Fi warning off -> act_download. */
    act_download openDownload() {
        // With the warning off, no Wi-Fi question appears and the download screen starts at once.
        settings.setWifiWarning(false);
        act_setting screen = openSettings();
        click(screen, "downloadAll");
        Intent intent = started(screen, act_download.class, 6000).intent;
        // A full download is flagged with type 1001; the reader path below uses 1002.
        assertEquals(1001, intent.getIntExtra("download_type", 0));
        return Robolectric.buildActivity(act_download.class, intent).setup().get();
    }

    void assertDownloaded(String name) throws Exception {
        // The file name is the failure message, so a mismatch names the file.
        assertArrayEquals(name, Files.readAllBytes(new File(served, name).toPath()),
                Files.readAllBytes(new File(audio, name).toPath()));
    }

    @Test
    public void settingsChangesReachAppSettings() {
        // The values are stored before the screen opens, so its preferences show them when it
        // loads.
        settings.setFontSize(27f);
        settings.setTextAlignType(0);
        settings.setReadingTextType(3);
        settings.setScreenAlwaysOn(true);
        settings.setWifiWarning(true);
        settings.setPlayerBufferRate(3.0f);
        act_setting screen = openSettings();

        Preference font = screen.findPreference("fontSizeInt");
        assertEquals("27", font.getSummary().toString());
        ViewGroup row = (ViewGroup) font.getView(null, screen.getListView());
        // The font preference's SeekBar is the first child of its widget frame.
        SeekBar bar = (SeekBar) ((ViewGroup) row.findViewById(android.R.id.widget_frame)).getChildAt(0);
        assertEquals(27, bar.getProgress());
        bar.setProgress(35);
        // setProgress alone saves nothing, so the stop-tracking callback is called to commit 35 to
        // the settings and the summary.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(35f, settings.getFontSize(), 0f);
        assertEquals("35", font.getSummary().toString());

        // Each click flips or sets one stored value: the center alignment stores 1, and the two
        // switches go from true to false.
        click(screen, "textAlignCenter");
        assertEquals(1, settings.getTextAlignType());
        click(screen, "screenAlwaysOn");
        assertFalse(settings.isScreenAlwaysOn());
        click(screen, "wifiWarning");
        assertFalse(settings.isWifiWarning());
        click(screen, "readingTextType");
        // Both list dialogs store the picked index plus one here: item 1 stores reading type 2,
        // and item 4 stores a buffer rate of 5.0.
        pick(1);
        assertEquals(2, settings.getReadingTextType());
        click(screen, "bufferRate");
        pick(4);
        assertEquals(5.0f, settings.getPlayerBufferRate(), 0f);
        click(screen, "background");
        // Background item 1 opens the color screen with request 4100+300=4400, and item 0 opens
        // the image screen with 4100.
        pick(1);
        started(screen, act_colorbackground.class, 4400);
        click(screen, "background");
        pick(0);
        started(screen, act_background.class, 4100);
    }

    @Test
    public void wrongTypedSettingResetsToBlackText() throws Exception {
        // A String is stored under "pref_book" in the app's settings file before AppSettings is
        // rebuilt from it.
        app.getSharedPreferences("key_setting_elim_bible_v2", Context.MODE_PRIVATE).edit()
                .putString("pref_book", "1").commit();
        // The singleton is dropped, so the next getInstance reads the file again.
        forget(AppSettings.class);
        openSettings();
        // After the screen opens, the font color is expected to read back as Color.BLACK.
        assertEquals(Color.BLACK, AppSettings.getInstance(app).getFontColor());
    }

    @Test
    public void saveLocationChooserAndFolderBrowser() throws Exception {
        // The folder holds one subfolder and one file, so the browser's list shows which kinds of
        // entry it keeps.
        File root = tmp.newFolder("pick");
        new File(root, "music").mkdir();
        new File(root, "a.txt").createNewFile();
        settings.setExternalPath(root.getPath());
        act_setting screen = openSettings();

        click(screen, "saveTo");
        assertEquals("사용자 선택", shadowOf(dialog()).getItems()[0].toString());
        assertEquals("내장 메모리", shadowOf(dialog()).getItems()[1].toString());
        // Choosing internal memory clears the external path and reports the internal storage path.
        pick(1);
        assertNull(settings.getExternalPath());
        assertEquals("음성 다운로드 시 내장 메모리 (" + app.getString(R.string.internal_storage_path)
                + ") 로 저장됩니다.", message(dialog()));

        click(screen, "saveTo");
        pick(0); // folder browser, at the folder loaded when the screen opened
        // The list keeps only "..", placed first, and folders; a.txt is left out.
        assertArrayEquals(new String[] { "..", "music" }, screen.fileNames);
        pick(1);
        assertEquals(new File(root, "music"), screen.directory);
        // ".." moves back to root, and item 1 then enters "music" again before the positive button
        // saves.
        pick(0); // ".." goes up again
        assertEquals(root, screen.directory);
        pick(1);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        String saved = root.getPath() + "/music/emBible/";
        // The saved path is the chosen folder plus "emBible/", and that folder is created.
        assertEquals(saved, settings.getExternalPath());
        assertTrue(new File(saved).isDirectory());
        assertEquals("음성 다운로드 시" + root.getPath() + "/music/emBible/ 로 저장됩니다.", message(dialog()));
    }

    @Test
    public void downloadAllAsksWithoutWifiThenFetchesEveryFileAndCloses() throws Exception {
        // The server listens on loopback port 2001 with `served`'s parent as its root.
        server = new ContentServer(served.getParentFile(), 2001).start();
        settings.setWifiWarning(true);
        act_setting screen = openSettings();
        click(screen, "downloadAll");
        AlertDialog ask = dialog();
        // With the warning on and Wi-Fi disconnected, the no-Wi-Fi question is asked; its positive
        // button starts the download anyway.
        assertTrue(message(ask).startsWith("이용 가능한 무선인터넷을 찾지 못했습니다."));
        press(ask, DialogInterface.BUTTON_POSITIVE);
        Intent intent = started(screen, act_download.class, 6000).intent;
        assertEquals(1001, intent.getIntExtra("download_type", 0));

        act_download download = Robolectric.buildActivity(act_download.class, intent).setup().get();
        // The download screen finishes itself when every file is in, setting RESULT_OK and showing
        // the completion toast.
        waitFor(download::isFinishing);
        assertEquals("다운로드가 완료되었습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(download).getResultCode());
        assertDownloaded("B01_001.dat");
        assertDownloaded("B01_002.dat");
        assertDownloaded("B19_001.dat");
        assertEquals("다운로드 중입니다...", download.totalText.getText().toString());
        // The screen keeps the last file's name, a count of 3 of 3 files, and equal done and total
        // bytes, with the bar at 100.
        assertEquals("B19_001.dat", download.countText.getText().toString());
        assertEquals("3/3", download.infoText.getText().toString());
        assertEquals("24018/24018bytes", download.progressText.getText().toString());
        assertEquals(100, download.progressBar.getProgress());
    }

    @Test
    public void readerDownloadsTheMissingChapterAndPlaysIt() throws Exception {
        server = new ContentServer(served.getParentFile(), 2001).start();
        // The warning is off, so the missing chapter is fetched with no question first.
        settings.setWifiWarning(false);
        act_contents contents = Robolectric.buildActivity(act_contents.class).setup().get();
        contents.onBibleClick(null);
        act_main main = Robolectric.buildActivity(act_main.class, shadowOf(contents).getNextStartedActivity())
                .setup().get();
        main.onSelectClick(null);
        act_player player = Robolectric.buildActivity(act_player.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        View root = player.getWindow().getDecorView();
        // The decor view is measured and laid out at 800 × 1280 so the surface has a real size to
        // pass to emitSurfaceChanged.
        root.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 800, 1280);
        shadowOf(Looper.getMainLooper()).idle();
        View surface = ((ViewGroup) player.findViewById(R.id.ad_container)).getChildAt(0);
        shadowOf((SurfaceView) surface).getFakeSurfaceHolder()
                .emitSurfaceChanged(PixelFormat.RGB_565, surface.getWidth(), surface.getHeight());
        // Genesis chapter 1 has no audio in the empty storage folder, so play starts act_download
        // instead of playing.
        player.onPlayClick(null);
        // Robolectric keeps one list of started activities; skip any a thread left by an earlier test started
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        // Starts are consumed until one is act_download; the array lets the lambda keep the match.
        waitFor(() -> (next[0] = shadowOf(player).getNextStartedActivityForResult()) != null
                && next[0].intent.getComponent().getClassName().equals(act_download.class.getName()));
        assertEquals(6000, next[0].requestCode);
        Intent intent = next[0].intent;
        // Type 1002 marks a single-chapter download, as the checks below show: only B01_001 is
        // fetched.
        assertEquals(1002, intent.getIntExtra("download_type", 0));

        act_download download = Robolectric.buildActivity(act_download.class, intent).setup().get();
        MapController mc = MapController.getInstance(player);
        // Once the download closes, the reader starts playing, and the gated audio listener keeps
        // it playing.
        waitFor(() -> download.isFinishing() && mc.isPlaying());
        assertDownloaded("B01_001.dat");
        assertFalse(new File(audio, "B01_002.dat").exists());
        // Before fetching, the server was asked to list that one file.
        assertTrue(server.commands.contains("LIST B01_001.dat"));
    }

    @Test
    public void cancelStopsAndDroppedServerAsksToRetry() throws Exception {
        server = new ContentServer(served.getParentFile(), 2001, 40000).start();
        act_download download = openDownload();
        // The back press is sent only after some bytes have arrived, so the cancel lands mid-file.
        waitFor(() -> download.progressBar.getProgress() > 0);
        download.onBackPressed();
        assertTrue(download.isFinishing());
        // The cancel removes the temporary file and clears the busy flag.
        assertFalse(new File(app.getFilesDir(), "bible_temp.elim").exists());
        assertFalse(UiFlags.getInstance().isBusy());
        // The sleep leaves time for any further request; only the single RETR arrives and no final
        // file is written.
        Thread.sleep(500);
        assertEquals(1, server.commands.stream().filter(c -> c.startsWith("RETR")).count());
        assertFalse(new File(audio, "B01_001.dat").exists());
        server.stop();

        // no server: the download retries 10 times, then asks
        act_download retry = openDownload();
        // The retry test starts with the server stopped, and waits until the reconnect question is
        // the latest showing dialog.
        waitFor(() -> dialog() != null && dialog().isShowing()
                && message(dialog()).equals("서버와의 접속이 끊겼습니다. 다시 시도 하시겠습니까?"));
        // A new server is started before the positive answer, so the retry finds it and completes.
        server = new ContentServer(served.getParentFile(), 2001).start();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor(retry::isFinishing);
        assertEquals("다운로드가 완료되었습니다.", ShadowToast.getTextOfLatestToast());
        assertDownloaded("B19_001.dat");
    }

    /** Each error shows its own alert, whose "Ok" closes the screen. */
    @Test
    public void eachDownloadErrorShowsItsAlert() throws Exception {
        server = new ContentServer(served.getParentFile(), 2001, 40000).start();
        act_download download = openDownload();
        waitFor(() -> download.progressBar.getProgress() > 0);
        // The served file grows to 60000 bytes while it is being sent, and the invalid-file alert
        // is expected.
        try (RandomAccessFile file = new RandomAccessFile(new File(served, "B01_001.dat"), "rw")) {
            file.setLength(60000);
        }
        assertAlert("잘못된 파일입니다. 다시 다운 받아주시기 바랍니다.", download);

        // The storage folder reports no free blocks, so the next download shows the SD card alert.
        ShadowStatFs.registerStats(audio.getParentFile(), 100000, 0, 0);
        assertAlert("외장 메모리(SD Card) 의 여유가 많지 않거나 연결 되어있지 않습니다. 다시 확인하여 주시기 바랍니다.",
                openDownload());
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 0, 0);
        assertAlert("최소 5MB 의 내장 메모리 여유가 필요합니다.", openDownload());
        // With every served file deleted, the listing finds nothing and the no-data alert is
        // expected.
        for (File f : served.listFiles()) {
            f.delete();
        }
        assertAlert("검색된 성경 자료가 없습니다. 다시 시도해 주십시요.", openDownload());

        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        act_download denied = openDownload();
        // The permission result is sent by hand with request code 1000, the write permission
        // denied and the read permission granted.
        denied.onRequestPermissionsResult(1000, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE },
                new int[] { PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED });
        assertAlert("성경 음성을 저장 및 사용하려면 권한이 필요합니다. 다시 시도하여 주세요.", denied);
    }

    void assertAlert(String text, act_download download) {
        // Waits for the exact alert text, presses its positive button and checks that the screen
        // is finishing.
        waitFor(() -> dialog() != null && dialog().isShowing() && message(dialog()).equals(text));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(download.isFinishing());
        // Waits until no thread whose class is named DownloadThread is alive, so the next download
        // starts alone.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getClass().getSimpleName().equals("DownloadThread")));
        // Clears the recorded dialogs, so the next dialog() call cannot return this alert.
        ShadowDialog.reset();
    }

    @Test
    public void aboutHowToAndBackupOpenTheirScreens() {
        act_setting screen = openSettings();
        click(screen, "about");
        // The about screen opens with request 4200, and exactly one view in its window carries the
        // version text.
        Activity about = Robolectric.buildActivity(act_about.class,
                started(screen, act_about.class, 4200).intent).setup().get();
        ArrayList<View> texts = new ArrayList<View>();
        about.getWindow().getDecorView().findViewsWithText(texts, "버전 1.0", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, texts.size());
        click(screen, "howTo");
        // The how-to entry shows a dialog with no new screen, and its message mentions the full
        // audio download.
        assertEquals("사용 방법", shadowOf(dialog()).getTitle().toString());
        assertTrue(message(dialog()).contains("전체 음성 다운로드"));
        click(screen, "backup");
        // Backup starts DropBox with request 10000.
        started(screen, DropBox.class, 10000);
    }
}
