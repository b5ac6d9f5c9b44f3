/*
 * Fired by DownloadThread when consecutive failures pass DownloadManager's maxRetries.
 */
package util;

public interface OnRetryLimitListener {

    void onRetryLimit();

}
