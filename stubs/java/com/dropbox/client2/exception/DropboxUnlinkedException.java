// Stand-in for the Dropbox Android SDK 1.x com.dropbox.client2.exception.DropboxUnlinkedException:
// a request made while the session holds no access token.
package com.dropbox.client2.exception;

public class DropboxUnlinkedException extends DropboxException {
    public DropboxUnlinkedException() {
        super("session is not linked");
    }
}
