/*
 * Forwards each byte-count update from the Dropbox client to the download task as a two-element
 * array, progress first and total second, for publishing to the UI thread.
 */
package evverix;

import com.dropbox.client2.ProgressListener;

final class DownloadProgressListener extends ProgressListener
{
	
    final DownloadTask task;

    @Override
    public void onProgress(long progress, long total)
    {
        task.postProgress(new Long[] {
            Long.valueOf(progress), Long.valueOf(total)
        });
    }

    DownloadProgressListener(DownloadTask downloadTask)
    {
        super();
        this.task = downloadTask;
    }
}
