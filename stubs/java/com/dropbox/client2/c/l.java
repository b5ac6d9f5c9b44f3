// Stand-in for the Dropbox Core SDK 1.x session.AppKeyPair (com.dropbox.client2.c.l).
package com.dropbox.client2.c;

public final class l extends p {
    public l(String key, String secret) {
        super(key, secret);
    }
}
