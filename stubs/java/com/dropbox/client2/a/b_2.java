// Stand-in for the Dropbox Core SDK 1.x DropboxFileSizeException (com.dropbox.client2.a.b_2):
// an upload larger than the store accepts.
package com.dropbox.client2.a;

public class b_2 extends a_2 {
    public b_2(String message) {
        super(message);
    }
}
