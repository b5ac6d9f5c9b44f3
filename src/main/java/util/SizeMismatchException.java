/*
 * Checked exception thrown when the downloaded length differs from the listed size.
 */
package util;

public final class SizeMismatchException extends Exception {

    public SizeMismatchException(final DownloadManager manager) {
        this.manager = manager;
    }

    final DownloadManager manager;

}
