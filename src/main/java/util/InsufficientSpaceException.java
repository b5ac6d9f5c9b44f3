/*
 * Checked exception thrown when a file exceeds the free internal data space.
 */
package util;

public final class InsufficientSpaceException extends Exception {

    public InsufficientSpaceException(final DownloadManager manager) {
        this.manager = manager;
    }

    final DownloadManager manager;

}
