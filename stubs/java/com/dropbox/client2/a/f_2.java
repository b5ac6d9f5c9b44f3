// Stand-in for the Dropbox Core SDK 1.x DropboxPartialFileException (com.dropbox.client2.a.f_2):
// a transfer that was aborted before it finished.
package com.dropbox.client2.a;

public class f_2 extends a_2 {
    public f_2(String message) {
        super(message);
    }
}
