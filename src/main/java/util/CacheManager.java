package util;

import android.content.Context;
import android.os.Environment;

import app.audio.AudioPlayer;
import app.data.BibleData;
import app.settings.AppSettings;

import java.io.File;
import java.io.FileInputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class CacheManager {

    private static CacheManager instance;
    private AudioPlayer player;

    private CacheManager() {
    }

    /**
     * Falls back to the external storage root only when no path is configured; any non-null
     * configured path is returned unchanged.
     */
    public static String getStoragePath(Context context) {
        AppSettings config = AppSettings.getInstance(context);
        if (config.getExternalPath() == null) {
            return Environment.getExternalStorageDirectory().getPath();
        }

        return config.getExternalPath();
    }

    /**
     * Get the singleton instance of the CacheManager
     *
     * @return CacheManager instance
     */
    public static CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }

        return instance;
    }

    /**
     * Determine if the cache file is valid via its header
     *
     * @param file The cache file to be validated
     *
     * @return true if the file is valid, otherwise false
     */
    public static boolean isValidCache(File file) {
        // Header layout checked here: byte 0 is a type code, bytes 1-8 are a big-endian long that
        // must equal the file's total length.
        final byte[] header = new byte[8];

        try (final FileInputStream cache = new FileInputStream(file)) {
            final int type = cache.read();

            // Type codes below 6 are rejected before BibleData checks the name and type; a read()
            // of -1 on an empty file fails here.
            if ((6 <= type) && (BibleData.getInstance().isValidHeader(file.getName(), type))) {
                cache.read(header, 0, 8);

                final ByteBuffer byteBuffer = ByteBuffer.wrap(header);
                final long long_value = byteBuffer.getLong();
                ((Buffer) byteBuffer).clear();

                // A truncated or partially written file fails this check, because the stored
                // length no longer matches file.length().
                if (long_value == (long) file.length()) {
                    return true;
                }
            }
        }
        catch (Exception e) {
        }

        // Any read error, including a missing file, counts as invalid.
        return false;
    }

    /**
     * The tempo argument is passed to setTempo; any exception leaves the player field set but
     * reports false.
     */
    private boolean initPlayer(File cacheFile, int tempo) {
        try {
            player = AudioPlayer.getInstance();

            player.setDataSource(cacheFile.getPath(), readLengthField(cacheFile));
            player.setTempo(tempo);
        } catch (Exception e) {
            System.out.println("================= init aac player exception : " + e);
            return false;
        }

        return true;
    }

    /**
     * Read the file byte 10-17 as the length field
     *
     * @param file The file to be read
     *
     * @return The length field, or 0 if it cannot be read
     */
    private static long readLengthField(File file) {
        // Bytes 10-17 are read as a big-endian long, so a value of 0 is indistinguishable from a
        // read failure.
        final byte[] header = new byte[8];
        long length = 0;

        try (final FileInputStream inputStream = new FileInputStream(file)) {

            inputStream.skip(10);
            inputStream.read(header, 0, 8);

            final ByteBuffer byteBuffer = ByteBuffer.wrap(header);
            length = byteBuffer.getLong();
            ((Buffer) byteBuffer).clear();
        } catch (Exception e) {
            length = 0;
        }

        return length;
    }

    /**
     * When useTempFile is false, the backup path and name are used instead of the primary ones.
     */
    public final boolean playCachedFile(String filePath, String backupFilePath, String fileName, String backupFileName,
                                        boolean useTempFile, int tempo) {
        String target_path = filePath;
        String target_file = fileName;
        boolean init_result = false;

        if (!useTempFile) {
            target_path = backupFilePath;
            target_file = backupFileName;
        }

        try {
            String state = Environment.getExternalStorageState();

            if (Environment.MEDIA_MOUNTED.equals(state)) {
                File cacheFile = new File(target_path, target_file);

                if (!cacheFile.exists()) { // cache file does not exist
                    return false;
                } else if (false == isValidCache(cacheFile)) {
                    cacheFile.delete();
                    throw new Exception(); // cache file corrupted
                } else {
                    init_result = initPlayer(cacheFile, tempo);
                    if (!init_result) {
                        throw new Exception();
                    }
                }
            } else { // no storage available
                // Unmounted external storage is treated like a missing cache: nothing is touched
                // and false is returned.
                return false;
            }
        } catch (Exception e) {
            return false;
        }

        return init_result;
    }

    public final AudioPlayer getPlayer() {
        return player;
    }
}
