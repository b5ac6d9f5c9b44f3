package evverix;

import com.dropbox.client2.i_2;

/**
 * Reports the two counts as a (progress, total) pair, matching the order onProgressUpdate reads.
 */
final class UploadProgressListener extends i_2
{
    final UploadTask task;

    @Override
    public void a(long progress, long total)
    {
        task.postProgress(new Long[] {
            Long.valueOf(progress), Long.valueOf(total)
        });
    }

    UploadProgressListener(UploadTask uploadTask)
    {
        super();
        this.task = uploadTask;
    }
}
