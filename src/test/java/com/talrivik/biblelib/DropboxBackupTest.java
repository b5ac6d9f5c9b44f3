/*
 * Drives the Dropbox backup screen end to end under Robolectric. Each test walks from the contents
 * screen through settings to DropBox and signs in through AuthActivity. It then backs up, restores
 * or signs out, checking the saved preferences, the status texts and the toasts. Remote storage is
 * a temporary folder named by a system property, so tests can seed and inspect backups as plain
 * files in its 'DB NEW' subfolder. Results arrive on the main looper, so the helpers poll by
 * idling it until a dialog closes or a toast appears.
 */
package com.talrivik.biblelib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.backup.BackupHelper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import app.bible.BookmarkDb;
import app.bible.MemoStore;
import app.bible.ScheduleStore;
import app.map.MapController;
import app.settings.AppSettings;
import app.settings.UiFlags;
import com.dropbox.client2.android.AuthActivity;
import com.talrivik.bible.act_contents;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Dropbox backup / restore (reached from settings) and the system backup agent. */
@RunWith(RobolectricTestRunner.class)
public class DropboxBackupTest {
    /**
     * Local database names, in the order of the screen's status rows: statusViews[i] shows the
     * date of DBS[i], and the backup test checks them pairwise.
     */
    static final String[] DBS = { "em_bible_v1.db", "em_bible_v1_memo.db", "em_bible_v1_schedule.db" };

    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * The remote backup folder. Only its path is built here, so it exists only once a backup or a
     * test creates it.
     */
    File remote;

    @Before
    public void setUp() throws Exception {
        // Sets each singleton's static instance field to null. Every test then builds fresh
        // objects from its own Robolectric application instead of reusing ones cached by an
        // earlier test.
        for (Class<?> c : new Class<?>[] { AppSettings.class, MapController.class, UiFlags.class }) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // the stand-in's app folder
        File store = tmp.newFolder("dropbox");
        // Set before any screen opens. tearDown clears it so a later test never sees a path into
        // an already deleted temporary folder.
        System.setProperty("dropbox.stub.dir", store.getPath());
        remote = new File(store, "DB NEW");
    }

    @After
    public void tearDown() {
        System.clearProperty("dropbox.stub.dir");
    }

    /** act_contents → settings button → "backup" preference → DropBox. */
    ActivityController<DropBox> openDropBox() {
        // Reaches DropBox the way a user does rather than starting it directly, so the intent the
        // settings screen sends is part of what is tested.
        act_contents contents = Robolectric.buildActivity(act_contents.class).setup().get();
        contents.onPrefClick(null);
        act_setting settings = Robolectric.buildActivity(act_setting.class,
                shadowOf(contents).getNextStartedActivity()).setup().get();
        // Runs pending main-thread work so the preference list is bound before its adapter is
        // searched.
        ShadowLooper.idleMainLooper();
        Preference backup = settings.findPreference("backup");
        ListView list = settings.getListView();
        ListAdapter adapter = list.getAdapter();
        // Scans adapter positions until the item is the very backup Preference object. The loop
        // has no upper bound, so the preference must be in the list.
        int pos = 0;
        while (adapter.getItem(pos) != backup) pos++;
        list.performItemClick(null, pos, adapter.getItemId(pos));
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(DropBox.class.getName(), intent.getComponent().getClassName());
        ActivityController<DropBox> c = Robolectric.buildActivity(DropBox.class, intent).setup();
        // the code's own key and sign-in scheme checks let the screen run (it would finish)
        assertFalse(c.get().isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
        return c;
    }

    /**
     * Tries up to 1500 rounds with a 10 ms sleep each, about 15 seconds. Each round idles the main
     * looper first, because background work posts its results there. Fails the test if done never
     * holds.
     */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500; i++) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) return;
            Thread.sleep(10);
        }
        fail("timed out");
    }

    static void waitForFetch(DropBox d) throws InterruptedException {
        // The end of the date fetch is judged by the progress dialog closing. If the dialog was
        // never shown, this returns at once.
        waitUntil(() -> !d.progressDialog.isShowing());
    }

    /** The login button while signed out: the sign-in screen returns and the screen resumes. */
    static void signIn(ActivityController<DropBox> c) throws InterruptedException {
        DropBox d = c.get();
        // Clicking login while signed out must start AuthActivity. The pause and resume that
        // follow mimic coming back from that screen; afterwards the tests find ACCESS_KEY stored
        // and the dates fetched.
        d.findViewById(R.id.btnLogin).performClick();
        Intent auth = shadowOf(d).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), auth.getComponent().getClassName());
        Robolectric.buildActivity(AuthActivity.class, auth).setup();
        c.pause().resume();
        waitForFetch(d);
    }

    static View withText(DropBox d, String text) {
        ArrayList<View> found = new ArrayList<>();
        d.getWindow().getDecorView().findViewsWithText(found, text,
                View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view may carry the text, so a label shared by two views fails here instead
        // of clicking the wrong one.
        assertEquals(1, found.size());
        return found.get(0);
    }

    /**
     * Clicks the labelled button, accepts its confirmation dialog, then waits for a toast equal to
     * doneToast. A different or missing toast ends in a timeout failure.
     */
    static void confirm(DropBox d, String button, String doneToast) throws InterruptedException {
        withText(d, button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> doneToast.equals(ShadowToast.getTextOfLatestToast()));
    }

    static String status(DropBox d, int i) {
        return d.statusViews[i].getText().toString();
    }

    static SharedPreferences prefs(DropBox d) {
        // The same prefs file where the tests find ACCESS_KEY and ACCESS_SECRET; mode 0 is
        // MODE_PRIVATE.
        return d.getSharedPreferences("prefs", 0);
    }

    static void makeDatabases(DropBox d) {
        // One bookmark plus the MemoStore and ScheduleStore setup makes all three database files
        // exist, so backup has each of DBS to upload and compare.
        BookmarkDb.getInstance().addBookmark(d, 1, 1, 1, "태초", "처음 만든 책갈피");
        MemoStore.init(d);
        ScheduleStore.init(d);
    }

    @Test
    public void signInShowsBackupDatesAndSignOutClearsToken() throws Exception {
        // a backup made earlier holds only the bookmark database
        remote.mkdirs();
        // Seeds only the first of DBS. Row 0 must then show this file's modification time, and
        // rows 1 and 2 must show 없음.
        File old = new File(remote, "em_bible_v1.db");
        Files.write(old.toPath(), new byte[] { 1, 2, 3 });
        SimpleDateFormat local = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The time is parsed with the same local pattern the assertion compares against, so the
        // expected text matches whatever the default time zone is.
        old.setLastModified(local.parse("2026-03-01 21:30:00").getTime());

        ActivityController<DropBox> c = openDropBox();
        DropBox d = c.get();
        View login = d.findViewById(R.id.btnLogin);
        assertEquals(View.VISIBLE, login.getVisibility());
        signIn(c);
        assertNotNull(prefs(d).getString("ACCESS_KEY", null));
        assertNotNull(prefs(d).getString("ACCESS_SECRET", null));
        assertEquals(View.GONE, login.getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.llInfo).getVisibility());
        assertEquals("2026-03-01 21:30:00", status(d, 0));
        assertEquals("없음", status(d, 1));
        assertEquals("없음", status(d, 2));

        // the stored token signs the next visit in
        DropBox again = openDropBox().get();
        waitForFetch(again);
        assertEquals(View.GONE, again.findViewById(R.id.btnLogin).getVisibility());
        assertEquals("2026-03-01 21:30:00", status(again, 0));

        // While signed in, the same login button signs out. It removes the key, shows the button
        // again and hides the info area.
        login.performClick();
        assertNull(prefs(d).getString("ACCESS_KEY", null));
        assertEquals(View.VISIBLE, login.getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.llInfo).getVisibility());

        signIn(c);
        assertNotNull(prefs(d).getString("ACCESS_KEY", null));
        // The menu's logout item must have the same effect as the signed-in login button.
        assertTrue(shadowOf(d).clickMenuItem(R.id.menuLogout));
        assertNull(prefs(d).getString("ACCESS_KEY", null));
        assertEquals(View.VISIBLE, login.getVisibility());
    }

    @Test
    public void backupPutsTheThreeDatabasesAndRefreshesDates() throws Exception {
        ActivityController<DropBox> c = openDropBox();
        DropBox d = c.get();
        signIn(c);
        makeDatabases(d);

        confirm(d, "백업", "백업이 완료되었습니다.");
        // The dates are fetched again after the backup, so this waits for that fetch before the
        // status rows are read.
        waitForFetch(d);
        // Each remote copy must equal its local database byte for byte. Each row must now hold a
        // yyyy-MM-dd HH:mm:ss time instead of 없음.
        for (int i = 0; i < 3; i++) {
            File put = new File(remote, DBS[i]);
            assertArrayEquals(DBS[i], Files.readAllBytes(d.getDatabasePath(DBS[i]).toPath()),
                    Files.readAllBytes(put.toPath()));
            assertTrue(status(d, i), status(d, i).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        }
    }

    @Test
    public void restoreBringsBackTheBackedUpBookmarks() throws Exception {
        ActivityController<DropBox> c = openDropBox();
        DropBox d = c.get();
        signIn(c);
        makeDatabases(d);
        confirm(d, "백업", "백업이 완료되었습니다.");
        waitForFetch(d);

        // Changes made after the backup: bookmark 1,1,1 is removed and 19,23,1 is added. Restore
        // must undo both.
        BookmarkDb.deleteBookmark(d, 1);
        BookmarkDb.getInstance().addBookmark(d, 19, 23, 1, "목자", "백업 뒤에 만든 책갈피");
        assertFalse(BookmarkDb.hasBookmark(d, 1, 1, 1));

        confirm(d, "복원", "복원이 완료되었습니다.");
        assertTrue(BookmarkDb.hasBookmark(d, 1, 1, 1));
        assertFalse(BookmarkDb.hasBookmark(d, 19, 23, 1));
    }

    @Test
    public void failedRestoreReportsTheServerErrorAndKeepsTheDatabase() throws Exception {
        ActivityController<DropBox> c = openDropBox();
        DropBox d = c.get();
        signIn(c);
        makeDatabases(d);

        // Restore is tried before any backup exists, so the remote folder is missing. The toast
        // must name the '/DB NEW/' path and say not found, and the local bookmark must survive.
        withText(d, "복원").performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for any toast, because only parts of the error text are asserted.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        String shown = ShadowToast.getTextOfLatestToast();
        assertTrue(shown, shown.contains("/DB NEW/") && shown.contains("not found"));
        assertTrue(BookmarkDb.hasBookmark(d, 1, 1, 1));

        // a listed database that the server cannot send (a folder stands under its name)
        new File(remote, DBS[0]).mkdirs();
        // The expected message joins folder, slash and name, which gives the doubled slash after
        // DB NEW.
        confirm(d, "복원", "Path '/DB NEW//" + DBS[0] + "' not found");
        assertTrue(BookmarkDb.hasBookmark(d, 1, 1, 1));
    }

    @Test
    public void dropboxImageOpensTheWebSite() throws Exception {
        DropBox d = openDropBox().get();
        ArrayList<View> found = new ArrayList<>();
        // The logo is found by content description, not by text.
        d.getWindow().getDecorView().findViewsWithText(found, "Dropbox", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, found.size());
        found.get(0).performClick();
        Intent web = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.dropbox.com", web.getDataString());
    }

    @Test
    public void backupAgentNamesTheDatabasesUnderTheFilesFolder() throws Exception {
        EMBackupAgent agent = Robolectric.buildBackupAgent(EMBackupAgent.class).create().get();
        // Reads the private helper map of the agent's backup dispatcher. Its keys are the names
        // the helpers were registered under.
        Map<String, BackupHelper> helpers = ReflectionHelpers.getField(agent.getDispatcher(), "mHelpers");
        String[][] expected = { { "backup_memo", "em_bible_v1_memo.db" }, { "em_bible_v1.db", "em_bible_v1.db" } };
        assertEquals(expected.length, helpers.size());
        for (String[] e : expected) {
            // Only the first name handed to each FileBackupHelper is checked. Taken relative to
            // the files folder, it must resolve to the same canonical file as the database path.
            String[] names = ReflectionHelpers.getField(helpers.get(e[0]), "mFiles");
            // FileBackupHelper backs up and restores each name as new File(getFilesDir(), name);
            // its file I/O is native code that Robolectric does not run
            assertEquals(agent.getDatabasePath(e[1]).getCanonicalFile(),
                    new File(agent.getFilesDir(), names[0]).getCanonicalFile());
        }
    }
}
