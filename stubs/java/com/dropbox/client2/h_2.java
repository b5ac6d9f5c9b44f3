// Stand-in for the Dropbox Core SDK 1.x DropboxAPI.UploadRequest (com.dropbox.client2.h_2):
// b() = upload into the local-folder store (overwriting), a() = abort.
package com.dropbox.client2;

import com.dropbox.client2.exception.DropboxException;
import com.dropbox.client2.exception.DropboxIOException;
import com.dropbox.client2.exception.DropboxPartialFileException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class h_2 {
    private final a_2 api;
    private final String path;
    private final InputStream in;
    private final long length;
    private final ProgressListener listener;
    volatile boolean aborted;

    h_2(a_2 api, String path, InputStream in, long length, ProgressListener listener) {
        this.api = api;
        this.path = path;
        this.in = in;
        this.length = length;
        this.listener = listener;
    }

    public void a() {
        aborted = true;
    }

    public e_2 b() throws DropboxException {
        File target = api.local(path);
        File part = new File(target.getParentFile(), "." + target.getName() + ".part");
        boolean complete;
        try {
            target.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(part)) {
                complete = a_2.copy(in, out, length, listener, this);
            } finally {
                in.close();
            }
            if (complete && !part.renameTo(target)) {
                throw new IOException("cannot replace " + target);
            }
        } catch (IOException e) {
            part.delete();
            throw new DropboxIOException(e);
        }
        if (!complete) {
            part.delete();
            throw new DropboxPartialFileException("upload of " + path + " aborted");
        }
        return api.a(path);
    }
}
