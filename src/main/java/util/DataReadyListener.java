/*
 * Callback that receives a DownloadProgress value through onDataReady.
 */
package util;

public interface DataReadyListener {
    void onDataReady(DownloadProgress progress);
}
