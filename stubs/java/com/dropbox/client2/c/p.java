// Stand-in for the Dropbox Core SDK 1.x session.TokenPair (com.dropbox.client2.c.p): a key and a secret.
package com.dropbox.client2.c;

public abstract class p {
    public final String a;
    public final String b;

    protected p(String key, String secret) {
        this.a = key;
        this.b = secret;
    }
}
