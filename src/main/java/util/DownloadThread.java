/*
 * Performs one FTP download run on its own thread, using DownloadManager's shared session, flags
 * and listeners. It connects and lists remoteDir, or filterDir if given. It takes each name that
 * contains filterName and has no valid, same-size copy under externalFilesDir+subdir. Each such
 * file is streamed into the single local file declaredFilesDir+localFilesDir, checked against its
 * listed size, and copied into external storage under its remote name. Empty listings, low
 * internal space and size mismatches end the run through their own listeners. Any other failure,
 * unless cancelled, starts a resuming run through manager.download, until retryCount passes
 * maxRetries.
 */
package util;

import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

/**
 * Fetches every listed file that matches, then tears down the session (unless a retry has been
 * started, which owns it) and always reports completion.
 */
final class DownloadThread extends Thread {

    DownloadThread(final DownloadManager manager, String server, int port, String user, String password, String remoteDir, String filterDir, String filterName, String externalFilesDir, String subdir, String declaredFilesDir, String localFilesDir) {
        this.manager = manager;
        this.server = server;
        this.port = port;
        this.user = user;
        this.password = password;
        this.filterDir = filterDir;
        this.filterName = filterName;
        this.externalFilesDir = externalFilesDir;
        this.subdir = subdir;
        this.remoteDir = remoteDir;
        this.declaredFilesDir = declaredFilesDir;
        this.localFilesDir = localFilesDir;
    }

    @Override
    public final void run() {
        // Any failure path clears this. The finally block reports it to completeListener.
        boolean completeStatus = true;
        // Set once a new thread has been started. From then on manager.session belongs to that
        // thread, so the finally block must not call cancel().
        boolean retrying = false;

        // Resets the flag that the previous run's closing cancel() left set. A cancel() during
        // this run sets it again.
        manager.cancelled = false;

        // Declared outside the try block so the catch block can save the file in progress as
        // partialFileName.
        String remoteFileName = null;

        // The same batch and progress objects are mutated and re-sent for every callback in this
        // run.
        FileBatchInfo batchInfo = new FileBatchInfo(manager);
        DownloadProgress progressInfo = new DownloadProgress(manager);

        try {
            manager.session = new FTPClient();
            manager.session.setConnectTimeout(10000);
            manager.session.setDataTimeout(10000);
            manager.session.setDefaultTimeout(10000);

            manager.session.connect(server, port);
            manager.session.login(user, password);

            manager.session.changeWorkingDirectory(remoteDir);
            manager.session.setFileType(FTP.BINARY_FILE_TYPE);
            manager.session.setBufferSize(16384);
            manager.session.setReceiveBufferSize(16384);
            // Passive mode makes the client open the data connections, which matters behind NAT or
            // a firewall.
            manager.session.enterLocalPassiveMode();

            FTPFile[] fileList = filterDir != null ? manager.session.listFiles(filterDir)
                    : manager.session.listFiles();
            if (fileList.length <= 0) {
                throw new NoFilesException(manager);
            }
            // Fires once per run, after a non-empty listing and before any transfer.
            if (manager.readyListener != null) {
                manager.readyListener.onComplete();
            }
            for (int index = 0; index < fileList.length; ++index) {
                FTPFile file = fileList[index];
                remoteFileName = file.getName();
                long size = file.getSize();
                // A null filterName accepts every entry. Otherwise the match is a substring test:
                // "_012" matches "a05_012" but not "a05_013".
                if ((filterName == null || remoteFileName.contains(filterName))) {
                    boolean valid = false;
                    // A file is skipped only if its external copy exists, has exactly the listed
                    // size, and CacheManager.isValidCache accepts it.
                    if (externalFilesDir != null) {
                        File test = new File(externalFilesDir + subdir
                                + remoteFileName);
                        if (test.exists()
                                && test.length() == size) {
                            valid = CacheManager.isValidCache(test);
                        }
                    }
                    if (!valid) {
                        // check available data storage space
                        StatFs st = new StatFs(
                                Environment.getDataDirectory().getPath());
                        // Checks the internal data partition, where the local file is written. A
                        // file that does not fit ends the whole run, not just this file.
                        if (!(size <= ((long) st.getBlockSize()) * ((long) st.getAvailableBlocks()))) {
                            throw new InsufficientSpaceException(manager);
                        }

                        if (manager.fileInfoListener != null) {
                            // current is the 1-based position in the full listing, including
                            // entries skipped or filtered out. For example, the third of ten
                            // listed entries reports 3 of 10.
                            batchInfo.setTotal(fileList.length).setCurrent(index + 1)
                                    .setFileName(remoteFileName);
                            manager.fileInfoListener.onPlayerEvent(batchInfo);
                        }
                        // Kept as a float for the percent division. On resume it starts at the
                        // partial file's length.
                        float downloaded = 0;
                        // Progress fires only when the whole-number percent rises, so at most
                        // about 100 callbacks per file.
                        int lastPercent = 0;
                        byte[] buffer = new byte[16384];
                        int bytesRead;
                        // Every file is written to the same local path; with resume it is appended
                        // to instead of truncated. Any file other than partialFileName ends resume,
                        // as it overwrites the partial file from zero.
                        if (manager.resume && !remoteFileName.equals(manager.partialFileName)) {
                            manager.resume = false;
                        }
                        File deletable = new File(declaredFilesDir
                                + localFilesDir);
                        FileOutputStream cache = new FileOutputStream(
                                deletable, manager.resume);
                        if (manager.resume) {
                            if (manager.partialFileName.equals(remoteFileName)) {
                                // The server then sends only the rest, and counting from the
                                // existing length keeps the percent true. For example, 3,000,000
                                // bytes of a 10,000,000-byte file resume at 30%. Clearing resume
                                // makes later files in this run start fresh.
                                manager.session.setRestartOffset(deletable.length());
                                downloaded = deletable.length();
                                manager.resume = false;
                            }
                        }
                        BufferedInputStream in = new BufferedInputStream(
                                manager.session.retrieveFileStream(remoteFileName),
                                16384);
                        // read from the remote stream
                        while ((bytesRead = in.read(buffer)) > 0) {
                            // Cancel is checked after each block. The CancelledException lands in
                            // the generic catch block, where the set flag prevents a retry.
                            if (!manager.cancelled) {
                                downloaded += bytesRead;
                                cache.write(buffer, 0, bytesRead);
                                // For example, 2,560,000 of 10,240,000 bytes gives 0.25 × 100 =
                                // 25.
                                int percent = (int) ((downloaded / size) * 100f);
                                if (lastPercent < percent) {
                                    if (manager.progressListener != null) {
                                        progressInfo.setDownloadedBytes((long) downloaded)
                                                .setPercent(percent).setTotalBytes(size);
                                        manager.progressListener.onDataReady(progressInfo);
                                    }
                                    lastPercent = percent;
                                }
                            } else {
                                throw new CancelledException(manager);
                            }
                        }
                        in.close();
                        cache.flush();
                        cache.close();

                        // After retrieveFileStream, Apache Commons Net needs this to read the
                        // server's final transfer reply before the session can take another
                        // command.
                        manager.session.completePendingCommand();

                        // Compares the whole local file, so on resume the earlier part plus the
                        // appended part must add up to the listed size.
                        if (deletable.length() != size) {
                            // the received size differs from the listed size: discard the file
                            deletable.delete();
                            throw new SizeMismatchException(manager);
                        }
                        // The external copy happens only while external storage is mounted. A
                        // shortage there, or a failed copy, marks the run incomplete but the loop
                        // goes on to the next file.
                        if ((externalFilesDir != null)
                                && (Environment.MEDIA_MOUNTED
                                .equals(Environment.getExternalStorageState()))) {
                            boolean internalCopying = true;
                            // hasEnoughSpace also returns false when StatFs cannot read the path,
                            // which is reported as the same storage error.
                            if (!DownloadManager.hasEnoughSpace(size, externalFilesDir)) {
                                internalCopying = false;
                                if (manager.storageErrorListener != null) {
                                    manager.storageErrorListener.onStorageError();
                                }
                                completeStatus = false;
                            }
                            if (internalCopying) {
                                String sourceDir = declaredFilesDir;
                                String sourceName = localFilesDir;
                                String targetDir = externalFilesDir + subdir;
                                // The source is the fixed local download file. The target takes
                                // the remote name, so each remote file gets its own external copy.
                                File source = new File(sourceDir, sourceName);
                                File parent = new File(targetDir);
                                parent.mkdirs();
                                File target = new File(targetDir, remoteFileName);
                                // A remote name that resolves outside the target directory, such
                                // as "../x", is not copied. Only a log line marks it, and
                                // completeStatus is unchanged.
                                if (isInside(parent, target)) {
                                    FileInputStream inStream = null;
                                    FileOutputStream outStream = null;
                                    FileChannel inChannel = null;
                                    FileChannel outChannel = null;
                                    try {
                                        inStream = new FileInputStream(source);
                                        outStream = new FileOutputStream(target);
                                        inChannel = inStream.getChannel();
                                        outChannel = outStream.getChannel();
                                        inChannel.transferTo(0, inChannel.size(),
                                                outChannel);
                                    } catch (Exception e) {
                                        System.out.println("Exception found on fileCopy");
                                        completeStatus = false;
                                        if (manager.storageErrorListener != null) {
                                            manager.storageErrorListener.onStorageError();
                                        }
                                    } finally {
                                        // A failure while closing is only logged and does not
                                        // change completeStatus.
                                        try {
                                            if (outChannel != null) outChannel.close();
                                            if (inChannel != null) inChannel.close();
                                            if (outStream != null) outStream.close();
                                            if (inStream != null) inStream.close();
                                        } catch (IOException e) {
                                            System.out.println("Exception found on fileCopy close");
                                        }
                                    }
                                } else {
                                    System.out.println("Exception found on fileCopy");
                                }
                            }
                        }
                        // Reached for every file that passed the size check, even if its external
                        // copy failed. retryCount therefore counts failures in a row without a
                        // downloaded file between them.
                        manager.retryCount = 0;
                    }
                }
            }
        } catch (SizeMismatchException e) {
            // Each of these three exceptions ends the run without a retry and reports through its
            // own listener. They must be caught before the generic Exception handler.
            completeStatus = false;
            if (manager.writeErrorListener != null) {
                manager.writeErrorListener.onStart();
            }
        } catch (InsufficientSpaceException e) {
            completeStatus = false;
            if (manager.noSpaceListener != null) {
                manager.noSpaceListener.onPause();
            }
        } catch (NoFilesException e) {
            completeStatus = false;
            if (manager.noFilesListener != null) {
                manager.noFilesListener.onStop();
            }
        } catch (Exception e) {
            try {
                // When cancel() caused the failure, no retry is made and the run just reports
                // incomplete.
                if (manager.cancelled) {
                    // stop operation has been already initiated
                    completeStatus = false;
                } else {
                    // The count is shared across runs. Ten retries are allowed, and the 11th
                    // failure in a row resets the count to 0 and fires onRetryLimit instead of
                    // starting a thread.
                    ++manager.retryCount;
                    System.out.println("=================== retry count: " + manager.retryCount + " , reason :" + e);
                    if (manager.retryCount > manager.maxRetries) {
                        // if it has reached the limit, it will no longer execute
                        manager.retryCount = 0;
                        if (manager.retryLimitListener != null) {
                            manager.retryLimitListener.onRetryLimit();
                        }
                    } else {
                        // This lets the retry append to the partial local file. If the failure
                        // came before any file was named, the name is null, and the new run drops
                        // resume on its first file.
                        manager.partialFileName = remoteFileName;
                        try {
                            // The session may already be broken, so errors during teardown are
                            // ignored.
                            manager.session.abort();
                            manager.session.logout();
                            manager.session.disconnect();
                        } catch (Exception ignored) {
                        }
                        // Starts a new thread while this one goes on to its finally block and
                        // reports a false status; the finally then leaves the new session alone.
                        retrying = true;
                        // Passing resume as true keeps download() from deleting the partial local
                        // file.
                        manager.download(server, port, user, password,
                                declaredFilesDir, externalFilesDir, localFilesDir,
                                filterDir, filterName, true, subdir, remoteDir);
                    }
                    completeStatus = false;
                }
            } catch (Throwable t) {
                // A failure while handling the error still leaves run() marked incomplete. The
                // finally block runs before it propagates.
                completeStatus = false;
                throw t;
            }
        } finally {
            if (!retrying) {
                // cancel() closes the session and sets cancelled to true even after a run that
                // succeeded.
                manager.cancel();
            }
            if (manager.completeListener != null) {
                // Called at the end of every run, including one that started a retry, which
                // reports false. The second argument is true when a filterDir was given.
                manager.completeListener.onComplete(completeStatus,
                        filterDir != null);
            }
        }
    }

    private static boolean isInside(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String path = file.getCanonicalPath();
        // The trailing separator stops a sibling from matching: "/a/bc" is not inside "/a/b".
        // Canonical paths resolve ".." and symlinks before the comparison.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return path.startsWith(prefix);
    }

    private final DownloadManager manager;
    private final String server;
    private final int port;
    private final String user;
    private final String password;
    private final String filterDir;
    private final String filterName;
    private final String externalFilesDir;
    private final String subdir;
    private final String remoteDir;
    private final String declaredFilesDir;
    private final String localFilesDir;

}
