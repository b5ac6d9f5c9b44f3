/*
 * Argument-less callback; PlaybackController stores one as its error listener.
 */
package util;

public interface ErrorCallback {
    void onError();
}
