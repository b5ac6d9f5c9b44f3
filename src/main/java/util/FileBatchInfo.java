/*
 * Mutable "file N of total" record passed to DownloadManager's fileInfoListener before each file
 * is downloaded. DownloadThread creates one per run and overwrites total, current and name on each
 * use, so a listener must copy the values it keeps. Setters return this for chaining.
 */
package util;

public final class FileBatchInfo {

    public FileBatchInfo(final DownloadManager manager) {
        this.manager = manager;
    }

    public final int getTotal() {
        return total;
    }

    public final FileBatchInfo setTotal(int total) {
        this.total = total;
        return this;
    }

    public final FileBatchInfo setFileName(final String fileName) {
        this.fileName = fileName;
        return this;
    }

    public final int getCurrent() {
        return current;
    }

    public final FileBatchInfo setCurrent(int current) {
        this.current = current;
        return this;
    }

    public final String getFileName() {
        return fileName;
    }

    final DownloadManager manager;

    private int total;

    private int current;

    private String fileName;

}
