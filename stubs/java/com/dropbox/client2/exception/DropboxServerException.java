// Stand-in for the Dropbox Android SDK 1.x com.dropbox.client2.exception.DropboxServerException:
// the store refused a request; body holds the error text, error the HTTP status.
package com.dropbox.client2.exception;

public class DropboxServerException extends DropboxException {
    public static class Error {
        public String error;
        public String userError;
    }

    public final Error body;
    public final int error;

    public DropboxServerException(int status, String error, String userError) {
        super(status + " " + error);
        this.error = status;
        this.body = new Error();
        this.body.error = error;
        this.body.userError = userError;
    }
}
