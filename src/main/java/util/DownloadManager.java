/*
 * Singleton that starts FTP download runs and holds the state those runs share with
 * DownloadThread. That state is the current FTPClient session, the cancel flag, the resume flag
 * with the partial file's name, a consecutive-failure counter, and the listeners the thread fires.
 * Callers set listeners and then call download(). cancel() raises the flag and closes the session,
 * so the running thread either sees the flag or fails its read. A retry started by DownloadThread
 * re-enters download() with resume true.
 */
package util;

import android.os.StatFs;

import java.io.File;

import org.apache.commons.net.ftp.FTPClient;

public final class DownloadManager {

    private static DownloadManager instance;

    public static DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    private DownloadManager() {

    }

    /**
     * Replaced by each DownloadThread run. cancel() and the retry path both tear down whichever
     * session is current, then cancel() drops the reference.
     */
    FTPClient session;

    /**
     * Read by DownloadThread after every block read. DownloadThread clears it at the start of each
     * run, because cancel() also sets it when a run finishes normally.
     */
    boolean cancelled;
    
    public final void setRetryLimitListener(OnRetryLimitListener retryLimitListener) {
        this.retryLimitListener = retryLimitListener;
    }

    final int maxRetries = 10;

    /**
     * Counts failures since the last file saved. DownloadThread resets it after each downloaded
     * file, and again when it passes maxRetries, which happens on the 11th failure in a row.
     */
    int retryCount = 0;
    
    OnCompleteListener completeListener = null;

    PlayerEventListener fileInfoListener = null;

    DataReadyListener progressListener = null;

    CompletionCallback readyListener = null;

    OnCancelListener extraListener = null;

    OnRetryLimitListener retryLimitListener = null;

    StopCallback noFilesListener = null;

    OnStorageErrorListener storageErrorListener = null;

    StartCallback writeErrorListener = null;

    PauseCallback noSpaceListener = null;

    public final void setCompleteListener(OnCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    public final void setFileInfoListener(PlayerEventListener fileInfoListener) {
        this.fileInfoListener = fileInfoListener;
    }

    public final void setReadyListener(CompletionCallback readyListener) {
        this.readyListener = readyListener;
    }

    public final void setProgressListener(DataReadyListener progressListener) {
        this.progressListener = progressListener;
    }

    public final void setStorageErrorListener(OnStorageErrorListener storageErrorListener) {
        this.storageErrorListener = storageErrorListener;
    }

    public final void setWriteErrorListener(StartCallback writeErrorListener) {
        this.writeErrorListener = writeErrorListener;
    }

    public final void setNoSpaceListener(PauseCallback noSpaceListener) {
        this.noSpaceListener = noSpaceListener;
    }

    public final void setNoFilesListener(StopCallback noFilesListener) {
        this.noFilesListener = noFilesListener;
    }

    /**
     * When true, the next run appends to the local file and sets a restart offset, but only for
     * the file named partialFileName.
     */
    boolean resume;

    /**
     * The remote name of the file that was being fetched when a retry was started. It is null when
     * there is nothing to resume.
     */
    String partialFileName;

    /**
     * Teardown happens only when session.isConnected() is true; in that branch the session is dropped even
     * if a teardown call throws.
     */
    public final void cancel() {
        cancelled = true;
        if (session != null) {
            if (session.isConnected()) {
                try {
                    session.abort();
                    session.logout();
                    session.disconnect();
                    session = null;
                } catch (Exception e) {
                    System.out.println("===================" + e);
                    session = null;
                }
            }
        }
    }

    /**
     * Free bytes come from StatFs as block size times available blocks. For example, 4096 × 1000 =
     * 4,096,000, so a size of 5,000,000 fails. A path StatFs cannot read also gives false.
     */
    static boolean hasEnoughSpace(long size, String storageDir) {
        try {
            final StatFs st = new StatFs(storageDir);
            return size <= ((long) st.getBlockSize()) * ((long) st.getAvailableBlocks());
        } catch (Exception e) {

        }
        return false;
    }

    public final void download(String server, int port, String user,
                               String password, String declaredFilesDir, String externalFilesDir, String localFilesDir,
                               String filterDir, String filterName, boolean resume,
                               String subdir, String remoteDir) {
        this.resume = resume;
        if (!this.resume) {
            // not resuming: drop any partial file
            File deletable = new File(declaredFilesDir + localFilesDir);
            deletable.delete();
            partialFileName = null;
        }
        new DownloadThread(this, server, port, user, password,
                remoteDir, filterDir, filterName, externalFilesDir, subdir,
                declaredFilesDir, localFilesDir).start();
    }



}
