/*
 * Aborts the task's current upload request when Cancel is pressed; if no request has been created
 * yet, nothing is aborted.
 */
package evverix;

import android.content.DialogInterface;

final class UploadCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    final UploadTask task;

    UploadCancelListener(UploadTask uploadTask)
    {
        super();
        this.task = uploadTask;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
    	if (task.mRequest != null)
    		task.mRequest.abort();
    }
}
