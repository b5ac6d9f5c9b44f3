/*
 * Callback interface with one no-argument notification method.
 */
package util;

/**
 * Told when the downloaded file cannot be copied to the external storage (not enough room or no
 * storage mounted).
 */
public interface OnStorageErrorListener {
    void onStorageError();
}
