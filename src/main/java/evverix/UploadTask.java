/*
 * Backs up local files to a Dropbox folder on a background thread, with a horizontal progress
 * dialog shown from construction until onPostExecute. The worker walks the given files, skips any
 * that do not exist locally, and sends each one with an overwriting put request. Its progress
 * reaches onProgressUpdate through postProgress. The current request is kept in mRequest so the
 * cancel listener can abort it. On success a done toast is shown and the optional completion
 * callback runs; on failure the toast shows mErrorMsg.
 */
package evverix;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.DropboxAPI.UploadRequest;
import com.dropbox.client2.exception.DropboxException;
import com.dropbox.client2.exception.DropboxFileSizeException;
import com.dropbox.client2.exception.DropboxIOException;
import com.dropbox.client2.exception.DropboxParseException;
import com.dropbox.client2.exception.DropboxPartialFileException;
import com.dropbox.client2.exception.DropboxServerException;
import com.dropbox.client2.exception.DropboxUnlinkedException;

import util.CompletionCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public final class UploadTask extends AsyncTask
{
    private Context mContext;
    private File[] mFile;
    private DropboxAPI mApi;
    private String mPath;
    private final ProgressDialog mDialog;
    private String mErrorMsg;
    /**
     * Called only after a fully successful run; left null, no callback happens.
     */
    CompletionCallback listener = null;
    /**
     * Package-visible for UploadCancelListener. It holds the most recently created request,
     * including after that request finishes.
     */
    UploadRequest mRequest;

    public UploadTask(Context context, DropboxAPI api, String path, File[] files)
    {
    	
        this.mContext = context.getApplicationContext();
        this.mApi = api;
        this.mPath = path;
        this.mFile = files;
        // The dialog is built from the caller's context and shown at once, so the task must be
        // constructed on the UI thread.
        this.mDialog = new ProgressDialog(context);
        mDialog.setMax(100);
        mDialog.setMessage("백업중입니다... ");
        mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mDialog.setProgress(0);
        mDialog.setButton("Cancel", new UploadCancelListener(this));
        mDialog.show();

    }

    public final void setListener(CompletionCallback listener) {
        this.listener = listener;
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
        return upload();
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        Boolean result = (Boolean)obj;
        mDialog.dismiss();
        
        if(result.booleanValue())
        {
        	showToast("백업이 완료되었습니다.");
        	if(listener != null)
        		listener.onComplete();
        }
        else
            showToast(mErrorMsg);
    }

    @Override
    protected final void onProgressUpdate(Object[] obj)
    {
        Long[] values = (Long[])obj;
        // Example: 300 of 1200 bytes gives 100 * 300 / 1200 = 25.0, plus 0.5 gives 25.5, which
        // truncates to 25 percent.
        int i = (int)(100.0D * values[0].longValue() / values[1].longValue() + 0.5D);
        this.mDialog.setProgress(i);
    }
    
    private Boolean upload() {
           

    	try
    	{
            for (int i = 0; i < mFile.length; i+=1) {
                File file = mFile[i];

                if (file.exists()) {

                    // A file that passed the exists check can still fail to open here; that case
                    // is reported through the FileNotFoundException handler below.
                    FileInputStream inputStream = new FileInputStream(file);
                    // The name is appended to mPath with no separator added, unlike the download
                    // path, which inserts a slash.
                    String uploadPath = mPath + file.getName();

                    // mRequest is stored before upload() is called, so the cancel button can reach the
                    // request that is in progress.
                    mRequest = mApi.putFileOverwriteRequest(uploadPath, inputStream,
                            file.length(), new UploadProgressListener(this));

                    if (mRequest != null) {
                    	mRequest.upload();
                    }
                    // Resets the bar so the next file's progress starts from zero.
                    mDialog.setProgress(0);
                }
            }

            // Also returned when no listed file exists locally or the array is empty, so the
            // completion callback can run even if nothing was sent.
            return true;
        } catch (DropboxUnlinkedException e) {
            mErrorMsg = "This app wasn't authenticated properly.";
        } catch (DropboxFileSizeException e) {
            mErrorMsg = "This file is too big to upload";
        } catch (DropboxPartialFileException e) {
            mErrorMsg = "Upload canceled";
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
        }catch (FileNotFoundException e) {
        	mErrorMsg = "백업할 파일을 읽을 수 없습니다. 다시 시도하여 주십시요.";
        	}

    	// Each caught failure has set mErrorMsg before this point, and onPostExecute shows it
    	// instead of running the callback.
    	return false;
    }
}
