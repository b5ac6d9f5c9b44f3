// Stand-in for the Dropbox Core SDK 1.x DropboxUnlinkedException (com.dropbox.client2.a.j):
// a request made while the session holds no access token.
package com.dropbox.client2.a;

public class j extends a_2 {
    public j() {
        super("session is not linked");
    }
}
