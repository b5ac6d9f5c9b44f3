/*
 * Runs DownloadManager against a ContentServer on port 2001 that serves a temporary copy of the
 * sample chapter files. Robolectric supplies StatFs figures and a mounted external storage. setUp
 * wires the manager's listeners into shared test state: completion results go to a queue, the name
 * of each file the manager starts is recorded, and write errors are counted. download() starts a
 * transfer into the temp file and storage folder and waits for a final result. The tests then
 * inspect the server's command log and the files in storage to check skipping, size checks, resume
 * and retry.
 */
package util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import ftpstub.ContentServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The download rules against the stand-in content server on loopback (the host name comes from
 * stubs/ftp/hosts given to the JVM).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsDownloadRulesTest {

    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    File served, storage, temp;
    ContentServer server;
    /**
     * DownloadManager is a singleton, so its listeners and retryCount stay set between tests.
     * setUp therefore sets every one of them again, including null for the progress and ready
     * listeners.
     */
    DownloadManager manager = DownloadManager.getInstance();
    /**
     * Completion results are queued so that the test thread can wait on them with a timeout in
     * download().
     */
    final LinkedBlockingQueue<Boolean> results = new LinkedBlockingQueue<Boolean>();
    final List<String> started = new ArrayList<String>();
    int sizeErrors;

    @Before
    public void setUp() throws Exception {
        // newFolder("served", "bible") makes served/bible. The server's root is therefore served's
        // parent, and files are reached under /bible/.
        served = tmp.newFolder("served", "bible");
        for (File f : new File("stubs/ftp/files/bible").listFiles()) {
            Files.copy(f.toPath(), new File(served, f.getName()).toPath());
        }
        storage = tmp.newFolder("storage");
        File files = tmp.newFolder("files");
        temp = new File(files, "bible_temp.elim");
        // StatFs reports 100000 total, free and available blocks for both the data directory and
        // the storage folder.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        ShadowStatFs.registerStats(storage, 100000, 100000, 100000);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server = new ContentServer(served.getParentFile(), 2001).start();
        // Reset here because the singleton keeps the value between tests.
        // droppedTransferResumesFromOffset expects it to still be 0 after a resumed transfer.
        manager.retryCount = 0;
        manager.setCompleteListener((ok, one) -> results.add(ok));
        manager.setFileInfoListener(info -> started.add(info.getFileName()));
        manager.setWriteErrorListener(() -> sizeErrors++);
        manager.setProgressListener(null);
        manager.setReadyListener(null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private boolean download() throws Exception {
        // The assertions show that files fetched from the server's /bible/ folder are staged in
        // the temp file and end up under audio/ in the storage folder.
        manager.download("ftp.download.example", 2001, "FTP_USER", "FTP_PASSWORD",
                temp.getParent() + "/", storage.getPath(), temp.getName(), null, ".dat", false,
                "/audio/", "/bible/");
        Boolean ok;
        // A false result can be followed by further results while the manager carries on, so the
        // loop keeps waiting. It stops on a true, on 30 seconds with no result, or once the
        // manager is cancelled. Only a final true counts as success.
        do {
            ok = results.poll(30, TimeUnit.SECONDS);
        } while (ok != null && !ok && !manager.cancelled);
        return ok != null && ok;
    }

    private void assertCopied(String name) throws Exception {
        assertArrayEquals(name, Files.readAllBytes(new File(served, name).toPath()),
                Files.readAllBytes(new File(storage, "audio/" + name).toPath()));
    }

    @Test
    public void validCachedFileIsSkippedAndInvalidOneFetchedAgain() throws Exception {
        File audio = new File(storage, "audio");
        audio.mkdirs();
        // B01_002 is an exact copy and passes the check, so it is neither started nor requested.
        // B19_001 has its first byte zeroed, so it must be fetched again.
        Files.copy(new File(served, "B01_002.dat").toPath(), new File(audio, "B01_002.dat").toPath());
        byte[] broken = Files.readAllBytes(new File(served, "B19_001.dat").toPath());
        broken[0] = 0;
        Files.write(new File(audio, "B19_001.dat").toPath(), broken);

        assertTrue(download());
        // The server logs each RETR, so the log shows which files were actually requested.
        assertFalse(server.commands.contains("RETR B01_002.dat"));
        assertTrue(server.commands.contains("RETR B19_001.dat"));
        assertFalse(started.contains("B01_002.dat"));
        assertCopied("B01_001.dat");
        assertCopied("B19_001.dat");
    }

    @Test
    public void sizeMismatchIsDeletedAndReported() throws Exception {
        // the files change on the server after they were listed
        manager.setReadyListener(() -> {
            // Runs after the listing. It appends 100 bytes to every served file, so each transfer
            // comes out 100 bytes longer than the size that was listed.
            for (File f : served.listFiles()) {
                try (FileOutputStream out = new FileOutputStream(f, true)) {
                    out.write(new byte[100]);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        assertFalse(download());
        // There is only one write error and one started file, so the first mismatch ends the whole
        // download. Both the staging file and that file's copy in storage are removed.
        assertEquals(1, sizeErrors);
        assertFalse(temp.exists());
        assertFalse(new File(storage, "audio/" + started.get(0)).exists());
        assertEquals(1, started.size());
    }

    @Test
    public void droppedTransferResumesFromOffset() throws Exception {
        // A one-element array lets the lambda record where it stopped. The value -1 means no drop
        // has happened yet.
        long[] dropAt = { -1 };
        manager.setProgressListener(progress -> {
            // The first progress call records how much of the staging file is written and throws
            // to imitate a lost connection. Later calls pass through.
            if (dropAt[0] < 0) {
                dropAt[0] = temp.length();
                throw new IllegalStateException("connection dropped");
            }
        });
        assertTrue(download());
        assertTrue(dropAt[0] > 0 && dropAt[0] < new File(served, started.get(0)).length());
        // The resume must ask the server to restart at exactly the recorded length, so no byte
        // already staged is fetched twice.
        assertTrue(server.commands.toString(), server.commands.contains("REST " + dropAt[0]));
        assertCopied("B01_001.dat");
        assertCopied("B01_002.dat");
        assertCopied("B19_001.dat");
        assertEquals(0, manager.retryCount);
    }

    @Test
    public void retryFetchesAnUncopiedEarlierFileFromZero() throws Exception {
        // nothing is copied out, so the retry fetches the first file again before the dropped one
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        manager.setProgressListener(progress -> {
            // Throws on every progress call while exactly two files have been started. Once the
            // retry starts a file again, the list grows to three and the transfers run to the end.
            if (started.size() == 2) {
                throw new IllegalStateException("connection dropped");
            }
        });
        assertTrue(download());
        // Fetching again from offset zero must not trip the size check.
        assertEquals(0, sizeErrors);
    }

    @Test
    public void targetThatCannotBeOpenedLeavesTheOtherFiles() throws Exception {
        // A folder at the first file's target path means that target cannot be opened as a file.
        // The download's result is ignored, and the test only checks that B19_001 was still
        // copied.
        new File(storage, "audio/B01_001.dat").mkdirs();
        download();
        assertCopied("B19_001.dat");
    }
}
