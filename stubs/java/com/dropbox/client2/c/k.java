// Stand-in for the Dropbox Core SDK 1.x session.AccessTokenPair (com.dropbox.client2.c.k).
package com.dropbox.client2.c;

public final class k extends p {
    public k(String key, String secret) {
        super(key, secret);
    }
}
