/*
 * Checks CacheManager's validation of cached chapter audio, using a sample chapter file taken from
 * the FTP stub's folder. Before each test, setUp mounts external storage in Robolectric, releases
 * AudioPlayer and makes an audio folder under the app's files directory. write() stores bytes
 * there, and play() asks the CacheManager singleton to play a file from that folder. Each test
 * then checks isValidCache, the play result and whether the file is still on disk.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import app.audio.AudioPlayer;
/** CacheManager's header check: a good chapter file is played, a bad one is refused and deleted. */
@RunWith(RobolectricTestRunner.class)
public class AudioCacheRulesTest {
    Application app;
    File dir;
    byte[] sample;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AudioPlayer.release();
        dir = new File(app.getFilesDir(), "audio");
        dir.mkdirs();
        // The path is relative, so the tests must run from the project root. The 33000 ms duration
        // check below depends on this sample's length.
        sample = Files.readAllBytes(new File("stubs/ftp/files/bible/B01_001.dat").toPath()); // 33 s
    }

    File write(String name, byte[] data) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    boolean play(String name) {
        // Only the folder and the file name change between calls. The other arguments are fixed at
        // null, false and 0.
        return CacheManager.getInstance().playCachedFile(null, dir.getPath(), null, name, false, 0);
    }

    @Test
    public void aGoodChapterFileIsPlayedForItsPayloadLength() throws Exception {
        File file = write("B19_150.dat", sample);
        assertTrue(CacheManager.isValidCache(file));
        assertTrue(play("B19_150.dat"));
        // 33 seconds is 33000 ms, and this value comes from the payload, as the test name says.
        assertEquals(33000, CacheManager.getInstance().getPlayer().getDuration());
        assertTrue(file.exists());
    }

    @Test
    public void badFilesAreRefusedAndDeleted() throws Exception {
        // The three cases are the first byte changed to 5, a copy cut 100 bytes short, and an
        // intact sample stored under a chapter number past Genesis's last. Together they show that
        // the first byte, the length and the name all decide validity.
        byte[] lowType = sample.clone();
        lowType[0] = 5;
        byte[][] bad = { lowType, Arrays.copyOf(sample, sample.length - 100), sample };
        String[] names = { "B01_001.dat", "B01_002.dat", "B01_051.dat" }; // Genesis has 50 chapters
        for (int i = 0; i < bad.length; i++) {
            File file = write(names[i], bad[i]);
            assertFalse(names[i], CacheManager.isValidCache(file));
            assertFalse(names[i], play(names[i]));
            assertFalse(names[i], file.exists());
        }
        // A file that was never written cannot be played either.
        assertFalse(play("B01_003.dat"));
    }
}
