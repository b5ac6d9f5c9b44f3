// Stand-in for the Dropbox Android SDK 1.x com.dropbox.client2.ProgressListener:
// onProgress(bytes, total) is called as a transfer moves on.
package com.dropbox.client2;

public abstract class ProgressListener {
    public abstract void onProgress(long bytes, long total);
}
