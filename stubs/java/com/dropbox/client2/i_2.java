// Stand-in for the Dropbox Core SDK 1.x ProgressListener (com.dropbox.client2.i_2):
// a(bytes, total) is called as a transfer moves on.
package com.dropbox.client2;

public abstract class i_2 {
    public abstract void a(long bytes, long total);
}
