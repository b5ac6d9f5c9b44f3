// Stand-in for the Dropbox Core SDK 1.x DropboxAPI<AndroidAuthSession> (com.dropbox.client2.a_2).
// The storage behind it is a local folder (system property "dropbox.stub.dir", by default
// <tmpdir>/dropbox-stub) that acts as the app folder: what is put is what is listed and got back.
package com.dropbox.client2;

import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.exception.DropboxException;
import com.dropbox.client2.exception.DropboxIOException;
import com.dropbox.client2.exception.DropboxServerException;
import com.dropbox.client2.exception.DropboxUnlinkedException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class a_2 {
    private final AndroidAuthSession session;

    public a_2(AndroidAuthSession session) {
        this.session = session;
    }

    public AndroidAuthSession a() {
        return session;
    }

    /** Metadata of a path; a folder lists its entries. */
    public e_2 a(String path) throws DropboxException {
        File f = local(path);
        if (!f.exists()) {
            throw notFound(path);
        }
        e_2 entry = entry(path, f);
        if (f.isDirectory()) {
            File[] children = f.listFiles();
            Arrays.sort(children);
            for (File child : children) {
                if (!child.getName().startsWith(".")) {
                    entry.n.add(entry(entry.path + "/" + child.getName(), child));
                }
            }
        }
        return entry;
    }

    /** Copies a stored file into the stream, reporting progress. */
    public void a(String path, OutputStream os, ProgressListener listener) throws DropboxException {
        File f = local(path);
        if (!f.isFile()) {
            throw notFound(path);
        }
        try (InputStream in = new FileInputStream(f)) {
            copy(in, os, f.length(), listener, null);
        } catch (IOException e) {
            throw new DropboxIOException(e);
        }
    }

    /** A request that, when run, stores the stream's bytes at the path, replacing any file there. */
    public h_2 a(String path, InputStream is, long length, ProgressListener listener) throws DropboxException {
        local(path);
        return new h_2(this, path, is, length, listener);
    }

    File local(String path) throws DropboxUnlinkedException {
        if (!session.isLinked()) {
            throw new DropboxUnlinkedException();
        }
        File root = new File(System.getProperty("dropbox.stub.dir",
                new File(System.getProperty("java.io.tmpdir"), "dropbox-stub").getPath()));
        return new File(root, path);
    }

    static DropboxServerException notFound(String path) {
        return new DropboxServerException(404, "Path '" + path + "' not found", null);
    }

    /** Copies length bytes; stops with false when the request is aborted. */
    static boolean copy(InputStream in, OutputStream out, long length, ProgressListener listener, h_2 request)
            throws IOException {
        byte[] buf = new byte[8192];
        long done = 0;
        while (done < length) {
            if (request != null && request.aborted) {
                return false;
            }
            int n = in.read(buf, 0, (int) Math.min(buf.length, length - done));
            if (n < 0) {
                throw new IOException("stream ended after " + done + " of " + length + " bytes");
            }
            out.write(buf, 0, n);
            done += n;
            if (listener != null) {
                listener.onProgress(done, length);
            }
        }
        return true;
    }

    private static e_2 entry(String path, File f) {
        String clean = path.replaceAll("/+", "/");
        if (clean.length() > 1 && clean.endsWith("/")) {
            clean = clean.substring(0, clean.length() - 1);
        }
        SimpleDateFormat format = new SimpleDateFormat(RESTUtility.DATE_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return new e_2(clean, format.format(new Date(f.lastModified())));
    }
}
