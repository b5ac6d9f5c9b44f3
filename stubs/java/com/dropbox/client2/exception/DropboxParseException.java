// Stand-in for the Dropbox Android SDK 1.x com.dropbox.client2.exception.DropboxParseException:
// stored data that could not be read back.
package com.dropbox.client2.exception;

public class DropboxParseException extends DropboxException {
    public DropboxParseException(String message) {
        super(message);
    }
}
