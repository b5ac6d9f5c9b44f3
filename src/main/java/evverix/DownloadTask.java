/*
 * Restores files from a Dropbox folder onto local paths on a background thread, while a horizontal
 * progress dialog shows the transfer. The worker fetches the folder listing once. For each given
 * local file that has a same-named remote entry, it streams the file into a temporary file and
 * renames that over the local one. The cancel listener shares mCanceled, mErrorMsg and mFos with
 * the worker, and onPostExecute dismisses the dialog and shows either a done message or mErrorMsg.
 */
package evverix;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.DropboxAPI.Entry;
import com.dropbox.client2.exception.DropboxException;
import com.dropbox.client2.exception.DropboxIOException;
import com.dropbox.client2.exception.DropboxParseException;
import com.dropbox.client2.exception.DropboxPartialFileException;
import com.dropbox.client2.exception.DropboxServerException;
import com.dropbox.client2.exception.DropboxUnlinkedException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public final class DownloadTask extends AsyncTask
{
    /**
     * Toasts use the application context, while the progress dialog is built from the caller's
     * context.
     */
    private Context mContext;
    private File[] mFile;
    private DropboxAPI mApi;
    private String mPath;
    private final ProgressDialog mDialog;
    /**
     * Written by the cancel listener on the UI thread and read by the worker. mErrorMsg is the
     * text shown whenever download returns false.
     */
    boolean mCanceled;
    String mErrorMsg;
    FileOutputStream mFos;

    /**
     * Shows the dialog immediately, so the task must be constructed on the UI thread.
     */
    public DownloadTask(Context context, DropboxAPI api, String path, File[] files)
    {
    	
        this.mContext = context.getApplicationContext();
        this.mApi = api;
        this.mPath = path;
        this.mFile = files;
        this.mDialog = new ProgressDialog(context);
        this.mDialog.setMessage("다운로드 중입니다... ");
        this.mDialog.setMax(100);
        this.mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        this.mDialog.setProgress(0);
        this.mDialog.setButton("Cancel", new DownloadCancelListener(this));
        this.mDialog.show();
    }

    private void showToast(String message)
    {
        Toast.makeText(this.mContext, message, Toast.LENGTH_LONG).show();
    }

    // Lets the progress listener publish transfer progress for this task.
    void postProgress(Long[] values)
    {
        publishProgress(values);
    }

    @Override
    protected final Object doInBackground(Object[] arg)
    {
        return download();
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        Boolean result = (Boolean)obj;
        mDialog.dismiss();
        if(result.booleanValue())
        	showToast("복원이 완료되었습니다.");
        else
            showToast(mErrorMsg);
    }

    @Override
    protected final void onProgressUpdate(Object[] obj)
    {
        Long values[] = (Long[])obj;
        long progress = values[0].longValue();
        long total = values[1].longValue();
        // Rounds to the nearest whole percent on the 0 to 100 scale set by setMax. For 1 of 3
        // bytes: 100 * 1 / 3 = 33.33, plus 0.5 gives 33.83, which truncates to 33; for 2 of 3 it
        // gives 67.17, which truncates to 67.
        int i = (int)(0.5D + 100D * progress / total);
        mDialog.setProgress(i);
    }

    private Boolean download() {
        
        try {
            // mCanceled is read here and before each file. A cancel during a transfer acts through
            // the listener closing mFos.
            if (mCanceled) {
                return false;
            }

            // The listing is fetched once, before the loop, and reused for every file's name
            // check.
            Entry fileMetadata = mApi.metadata(mPath, 0, null, true, null);

            for (int i = 0; i < mFile.length; i+=1) {
                File file = mFile[i];
                if (mCanceled) {
                    return false;
                }

                // Only files that are present in the remote folder get restored.
                boolean exists = false;              
                // Names are compared with equals, so a remote entry whose name differs only in
                // letter case does not match and that file is skipped.
                for(Entry entry: fileMetadata.contents)
                	if(entry.fileName().equals(file.getName()))
                	{
                		exists = true;
                		break;
                	}

                if(exists)
                {
                	// mFos is kept in a field so the cancel listener can close the stream that is
                	// currently being written. It writes to a file beside the local one, which is
                	// replaced only once the whole file has arrived.
                	File part = new File(file.getPath() + ".part");
                	try{mFos = new FileOutputStream(part);}
                    catch(FileNotFoundException f)
                    {
                    	mErrorMsg = "저장할 파일에 오류가 있습니다. 예제소프트로 연락 하시기 바랍니다.";
                    	return false;
                    }
                    // The remote path joins mPath and the local name with a slash. The progress
                    // listener feeds this task's dialog during the transfer.
                    mApi.getFile(mPath + "/" + file.getName(), null, mFos,
                            new DownloadProgressListener(this));
                    part.renameTo(file);
                    // Resets the bar so the next file's progress starts from zero.
                    mDialog.setProgress(0);                	
                }
            }

            // Reached when each file was either restored or skipped as absent remotely. An empty
            // file array also returns true once the listing call succeeds.
            return true;

        } catch (DropboxUnlinkedException e) {
            mErrorMsg = "This app wasn't authenticated properly.";
        } catch (DropboxPartialFileException e) {
            mErrorMsg = "Download canceled";
        } catch (DropboxServerException e) {
            // Uses userError when it is set and falls back to error otherwise.
            mErrorMsg = e.body.userError;
            if (mErrorMsg == null) {
                mErrorMsg = e.body.error;
            }
        } catch (DropboxIOException e) {
            mErrorMsg = "네트워크 오류입니다. 다시 시도하여 주십시요.";
        } catch (DropboxParseException e) {
            mErrorMsg = "DropBox 오류입니다. 다시 시도하여 주십시요.";
        } catch (DropboxException e) {  
            // Any remaining DropboxException ends here with a generic retry message.
            mErrorMsg = "오류입니다. 다시 시도하여 주십시요.";
        }

        // Each caught failure has set mErrorMsg before this point, and onPostExecute shows it as a
        // toast.
        return false;
    }
}
