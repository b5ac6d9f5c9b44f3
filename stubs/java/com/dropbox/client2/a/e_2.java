// Stand-in for the Dropbox Core SDK 1.x DropboxParseException (com.dropbox.client2.a.e_2):
// stored data that could not be read back.
package com.dropbox.client2.a;

public class e_2 extends a_2 {
    public e_2(String message) {
        super(message);
    }
}
