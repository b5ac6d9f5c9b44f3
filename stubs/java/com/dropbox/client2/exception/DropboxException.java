// Stand-in for the Dropbox Android SDK 1.x com.dropbox.client2.exception.DropboxException:
// base of every error the local-folder store below reports.
package com.dropbox.client2.exception;

public class DropboxException extends Exception {
    public DropboxException(String message) {
        super(message);
    }

    public DropboxException(Throwable cause) {
        super(cause);
    }
}
