/*
 * Runs a download through the shared DownloadManager singleton and shows its progress. onCreate
 * binds the progress views and reads the optional file name from the launching Intent. It then
 * registers listener objects on the manager and starts the transfer, either at once or after the
 * storage permission request is answered. Reports reach the screen through the handler using the
 * MSG_ codes, and a permission denial travels the same way as MSG_DENIED. cancelDownload stops the
 * manager, deletes the temporary file, clears flag A and finishes with RESULT_OK.
 */
package com.talrivik.biblelib;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import comp.EmActivity;
import app.settings.UiFlags;
import util.CacheManager;
import util.DownloadManager;

import java.io.File;

public class act_download extends EmActivity {

  /**
   * Holds the process-wide DownloadManager instance, so every listener set in onCreate is attached
   * to that shared object each time this screen is created.
   */
  private DownloadManager downloader;
  /**
   * These codes travel as Message.arg1 to DownloadHandler, which matches each by its constant.
   */
  static final int MSG_ALERT = 1;
  static final int MSG_CONFIRM = 2;
  static final int MSG_TOAST = 3;
  static final int MSG_STATUS = 7;
  static final int MSG_FINISHED = 4;
  static final int MSG_FILE_INFO = 9;
  static final int MSG_PROGRESS = 10;
  static final int MSG_DENIED = 11;

  /**
   * Built with this activity; the permission-denial path posts to it rather than finishing the
   * screen directly.
   */
  final Handler handler = new DownloadHandler(this);

  ProgressBar progressBar;
  TextView progressText;
  TextView countText;
  TextView totalText;
  TextView infoText;

  String storagePath;
  String saveDirectory;
  int port;
  String downloadFilename;
  String audioSubdir;
  String remoteDir;

  // 확인 버튼 하나만 있는 알림창
  void showAlertDialog(String message) {
    // Any exception while building or showing the dialog is swallowed, so a failed dialog leaves
    // the screen as it was.
    try {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setMessage(message).setCancelable(false)
          .setPositiveButton("Ok", new DownloadDismissListener(this));
      builder.create().show();
    } catch (Exception e) {
    }
  }

  // 네/아니오 선택 알림창
  void showConfirmDialog(String message) {
    try {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setMessage(message).setCancelable(false)
          .setPositiveButton("네", new DownloadRetryListener(this))
          .setNegativeButton("아니오", new DownloadCancelListener(this));
      builder.create().show();
    } catch (Exception e) {
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.m_download);
    progressBar = (ProgressBar) findViewById(R.id.m_download_progressbar);
    infoText = (TextView) findViewById(R.id.m_download_info);
    progressText = (TextView) findViewById(R.id.m_download_progress_percent);
    countText = (TextView) findViewById(R.id.m_download_count);
    totalText = (TextView) findViewById(R.id.m_download_total);

    Intent i = getIntent();
    Bundle bundle = i.getExtras();
    // The extras must contain download_type, because unboxing a missing value throws. The file
    // name is kept only for type 1002, and any other type passes null as the file name to
    // download.
    if ((Integer) bundle.get("download_type") == 1002)
      downloadFilename = (String) bundle.get("download_filename");
    else downloadFilename = null;

    // The port and both string-resource values are passed unchanged to each of the three download
    // calls below.
    port = 2001;
    audioSubdir = getString(R.string.download_title);
    remoteDir = getString(R.string.download_message);

    CacheManager cm = CacheManager.getInstance();
    storagePath = cm.getStoragePath(this);
    // The temporary file bible_temp.elim goes under the app's internal files directory, and
    // cancelDownload deletes it from this same saveDirectory.
    saveDirectory = getFilesDir().getPath() + "/";
    downloader = DownloadManager.getInstance();
    downloader.setCompleteListener(new DownloadResultListener(this));
    downloader.setFileInfoListener(new DownloadStatusSender(this));
    downloader.setProgressListener(new DownloadProgressSender(this));
    downloader.setReadyListener(new DownloadStartSender(this));
    downloader.setRetryLimitListener(new ConnectionLostSender(this));
    downloader.setNoFilesListener(new NoResultsSender(this));
    downloader.setStorageErrorListener(new SdCardErrorSender(this));
    downloader.setWriteErrorListener(new InvalidFileSender(this));
    downloader.setNoSpaceListener(new MemoryRequiredSender(this));

    // 6.0버전 이상일경우 권한체크
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
      // On API 23 and above, both storage permissions must already be granted to start at once.
      // Otherwise request code 1000 is sent, and onRequestPermissionsResult makes the same call
      // once the user allows it.
      if (ContextCompat.checkSelfPermission(this,
          android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED 
          && ContextCompat.checkSelfPermission(this,
              android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
        downloader.download("ftp.download.example", port, "FTP_USER", "FTP_PASSWORD",
            saveDirectory, storagePath, "bible_temp.elim", downloadFilename, ".dat", false,
            audioSubdir, remoteDir);
      } 
      else {
        ActivityCompat.requestPermissions(this, new String[] {
                                              android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                              android.Manifest.permission.READ_EXTERNAL_STORAGE
                                          }, 1000);
      }
    } 
    else {
      // Below API 23 there is no runtime permission check, so the download starts immediately with
      // identical arguments.
      downloader.download("ftp.download.example", port, "FTP_USER", "FTP_PASSWORD", saveDirectory,
          storagePath, "bible_temp.elim", downloadFilename, ".dat", false, audioSubdir,
          remoteDir);
    }
  }

  // 권한허가
  @Override
  public void onRequestPermissionsResult(int requestCode, String permissions[],
      int[] grantResults) {
    switch (requestCode) {
      case 1000: {
        // 권한을 허용했을 경우
        if (grantResults.length > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          downloader.download("ftp.download.example", port, "FTP_USER", "FTP_PASSWORD",
              saveDirectory, storagePath, "bible_temp.elim", downloadFilename, ".dat", false,
              audioSubdir, remoteDir);
        }
        // 권한을 허용하지 않았을 경우 취소메세지 전송
        else {
          // A denial is reported through the handler as MSG_DENIED instead of finishing here.
          Message msg = handler.obtainMessage();
          msg.arg1 = MSG_DENIED;
          handler.sendMessage(msg);
        }
        return;
      }
    }
  }

  public void cancelDownload(View v) {
    // Cancellation is requested on the manager before the temporary file is removed. The return
    // value of delete is ignored, so a file that was never created causes no error.
    DownloadManager.getInstance().cancel();
    // delete temp file
    File f = new File(saveDirectory, "bible_temp.elim");
    f.delete();
    // Clears flag A in the shared UiFlags, the same flag act_memo checks before starting its
    // background thread.
    UiFlags.getInstance().setEnabledA(false);
    // Reports RESULT_OK with an empty Intent even though the download was cancelled.
    setResult(RESULT_OK, new Intent());
    this.finish();
  }

  @Override
  public void onBackPressed() {
    // The back key cancels the transfer and removes the temporary file instead of leaving the
    // download running.
    cancelDownload(null);
  }

}
