/*
 * Runs when the download dialog's Cancel button is pressed. It marks the task canceled, sets the
 * message shown at the end, and closes any open output stream so a transfer in progress stops
 * writing.
 */
package evverix;

import android.content.DialogInterface;

import java.io.IOException;

final class DownloadCancelListener
    implements android.content.DialogInterface.OnClickListener
{
    final DownloadTask task;
    
    DownloadCancelListener(DownloadTask downloadTask)
    {
        super();
        this.task = downloadTask;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i)
    {
    	task.mCanceled = true;
    	task.mErrorMsg = "Canceled";
      
        if(task.mFos != null)
        {
            try{
            	task.mFos.close();
            }catch(IOException e){
            }
        }
            
    }
}
