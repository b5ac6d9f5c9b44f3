// Stand-in for the Dropbox Android SDK 1.x com.dropbox.client2.exception.DropboxFileSizeException:
// an upload larger than the store accepts.
package com.dropbox.client2.exception;

public class DropboxFileSizeException extends DropboxException {
    public DropboxFileSizeException(String message) {
        super(message);
    }
}
