// Stand-in for the Dropbox Core SDK 1.x DropboxIOException (com.dropbox.client2.a.c_2):
// reading or writing a stream failed during a transfer.
package com.dropbox.client2.a;

public class c_2 extends a_2 {
    public c_2(Throwable cause) {
        super(cause);
    }
}
