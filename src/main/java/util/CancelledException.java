/*
 * Checked exception thrown by DownloadThread when a read sees the cancel flag set.
 */
package util;

public final class CancelledException extends Exception {

    public CancelledException(final DownloadManager manager) {
        this.manager = manager;
    }

    final DownloadManager manager;

}
