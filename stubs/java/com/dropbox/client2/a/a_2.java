// Stand-in for the Dropbox Core SDK 1.x DropboxException (shortened name com.dropbox.client2.a.a_2):
// base of every error the local-folder store below reports.
package com.dropbox.client2.a;

public class a_2 extends Exception {
    public a_2(String message) {
        super(message);
    }

    public a_2(Throwable cause) {
        super(cause);
    }
}
