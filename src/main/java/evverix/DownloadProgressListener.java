package evverix;

import com.dropbox.client2.i_2;

/**
 * Reports the two counts as a (progress, total) pair, which is the order onProgressUpdate reads
 * them in.
 */
final class DownloadProgressListener extends i_2
{
	
    final DownloadTask task;

    @Override
    public void a(long progress, long total)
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
