/*
 * Forwards each byte-count update from the Dropbox client to the upload task as a two-element
 * array, progress first and total second, for publishing to the UI thread.
 */
package evverix;

import com.dropbox.client2.ProgressListener;

final class UploadProgressListener extends ProgressListener
{
    final UploadTask task;

    @Override
    public void onProgress(long progress, long total)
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
