// Stand-in for the Dropbox Android SDK 1.x com.dropbox.client2.DropboxAPI<AndroidAuthSession>, with
// its Entry and UploadRequest.
// The storage behind it is a local folder (system property "dropbox.stub.dir", by default
// <tmpdir>/dropbox-stub) that acts as the app folder: what is put is what is listed and got back.
package com.dropbox.client2;

import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.exception.DropboxException;
import com.dropbox.client2.exception.DropboxIOException;
import com.dropbox.client2.exception.DropboxPartialFileException;
import com.dropbox.client2.exception.DropboxServerException;
import com.dropbox.client2.exception.DropboxUnlinkedException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class DropboxAPI {
    private final AndroidAuthSession session;

    public DropboxAPI(AndroidAuthSession session) {
        this.session = session;
    }

    public AndroidAuthSession getSession() {
        return session;
    }

    /**
     * Metadata of a path; a folder lists its entries when list is set. fileLimit, hash and rev are
     * not used.
     */
    public Entry metadata(String path, int fileLimit, String hash, boolean list, String rev)
            throws DropboxException {
        File f = local(path);
        if (!f.exists()) {
            throw notFound(path);
        }
        Entry entry = entry(path, f);
        if (list && f.isDirectory()) {
            File[] children = f.listFiles();
            Arrays.sort(children);
            for (File child : children) {
                // Names starting with a dot are left out, unlike the Dropbox API, which lists
                // every entry in a folder. This also keeps upload()'s .part files out of listings.
                if (!child.getName().startsWith(".")) {
                    entry.contents.add(entry(entry.path + "/" + child.getName(), child));
                }
            }
        }
        return entry;
    }

    /** Copies a stored file into the stream, reporting progress; rev is not used. */
    public void getFile(String path, String rev, OutputStream os, ProgressListener listener)
            throws DropboxException {
        // This getFile returns nothing, whereas the SDK's getFile returns a DropboxFileInfo for
        // the downloaded file.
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
    public UploadRequest putFileOverwriteRequest(String path, InputStream is, long length,
            ProgressListener listener) throws DropboxException {
        local(path);
        return new BasicUploadRequest(this, path, is, length, listener);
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
    static boolean copy(InputStream in, OutputStream out, long length, ProgressListener listener,
            BasicUploadRequest request) throws IOException {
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

    private static Entry entry(String path, File f) {
        String clean = path.replaceAll("/+", "/");
        if (clean.length() > 1 && clean.endsWith("/")) {
            clean = clean.substring(0, clean.length() - 1);
        }
        SimpleDateFormat format = new SimpleDateFormat(RESTUtility.DATE_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return new Entry(clean, format.format(new Date(f.lastModified())));
    }

    /** Metadata of a file or folder in the store: contents lists a folder's entries. */
    public static final class Entry {
        public final String path;
        public final String modified;
        /**
         * Only path, modified and contents are kept, unlike the SDK's Entry, which also carries
         * fields such as size, rev and isDir.
         */
        public final List<Entry> contents = new ArrayList<Entry>();

        Entry(String path, String modified) {
            this.path = path;
            this.modified = modified;
        }

        public String fileName() {
            int slash = path.lastIndexOf('/');
            return path.substring(slash + 1);
        }
    }

    public interface UploadRequest {
        void abort();

        Entry upload() throws DropboxException;
    }

    /** upload() stores the stream at the path, replacing any file there; abort() stops it. */
    public static final class BasicUploadRequest implements UploadRequest {
        private final DropboxAPI api;
        private final String path;
        private final InputStream in;
        private final long length;
        private final ProgressListener listener;
        volatile boolean aborted;

        BasicUploadRequest(DropboxAPI api, String path, InputStream in, long length,
                ProgressListener listener) {
            this.api = api;
            this.path = path;
            this.in = in;
            this.length = length;
            this.listener = listener;
        }

        public void abort() {
            aborted = true;
        }

        public Entry upload() throws DropboxException {
            File target = api.local(path);
            File part = new File(target.getParentFile(), "." + target.getName() + ".part");
            boolean complete;
            try {
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(part)) {
                    complete = copy(in, out, length, listener, this);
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
            return api.metadata(path, 0, null, false, null);
        }
    }
}
