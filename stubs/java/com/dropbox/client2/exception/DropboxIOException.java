// Stand-in for the Dropbox Android SDK 1.x com.dropbox.client2.exception.DropboxIOException:
// reading or writing a stream failed during a transfer.
package com.dropbox.client2.exception;

public class DropboxIOException extends DropboxException {
    public DropboxIOException(Throwable cause) {
        super(cause);
    }
}
