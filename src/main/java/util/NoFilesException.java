/*
 * Checked exception thrown by DownloadThread when the FTP listing is empty.
 */
package util;

public final class NoFilesException extends Exception {

    public NoFilesException(final DownloadManager manager) {
        this.manager = manager;
    }

    final DownloadManager manager;

}
