/*
 * Mutable progress record for the current file, passed to DownloadManager's progressListener.
 * DownloadThread creates one per run and resets its byte counts and percent before each callback.
 * A listener therefore sees the same object every time and must copy values it wants to keep.
 * Setters return this so calls can be chained.
 */
package util;

public final class DownloadProgress {

    public DownloadProgress(final DownloadManager manager) {
        this.manager = manager;
    }

    public final long getDownloadedBytes() {
        return downloadedBytes;
    }

    public final DownloadProgress setPercent(int percent) {
        this.percent = percent;
        return this;
    }

    public final DownloadProgress setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
        return this;
    }

    public final int getPercent() {
        return percent;
    }

    public final DownloadProgress setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
        return this;
    }

    public final long getTotalBytes() {
        return totalBytes;
    }

    private long downloadedBytes;

    private long totalBytes;
    private int percent;

    final DownloadManager manager;

}
