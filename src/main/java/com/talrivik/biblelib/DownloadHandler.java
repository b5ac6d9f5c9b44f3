package com.talrivik.biblelib;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import util.AppUtils;
import util.DownloadProgress;
import util.FileBatchInfo;

/**
 * Message handler for downloader
 */
final class DownloadHandler extends Handler {
	
	DownloadHandler(final act_download activity) {
		
		this.activity = activity;
	}
	
	final act_download activity;

	@Override
	public final void handleMessage(final Message msg) {
		
		// Messages that arrive after the activity starts finishing are dropped.
		if(activity.isFinishing()){
			return;
		}
		
		// arg1 chooses the action. obj must match the code: a String for MSG_ALERT, MSG_CONFIRM,
		// MSG_TOAST and MSG_STATUS, FileBatchInfo for MSG_FILE_INFO, DownloadProgress for
		// MSG_PROGRESS. Unknown codes are ignored.
		switch(msg.arg1){
		
		case act_download.MSG_ALERT:
			activity.showAlertDialog((String) msg.obj);
			break;
		
		case act_download.MSG_CONFIRM:
			activity.showConfirmDialog((String) msg.obj);
			break;		
			
		case act_download.MSG_TOAST:
			AppUtils.showToast(activity, (String) msg.obj);
			break;
				
		case act_download.MSG_FILE_INFO:
			
			// A maximum of 100 lets the percent from MSG_PROGRESS go to the bar unscaled.
			activity.progressBar.setMax(100);
			
			FileBatchInfo eventInfo = (FileBatchInfo)msg.obj;
			
			activity.countText.setText(eventInfo.getFileName());
			activity.infoText.setText(eventInfo.getCurrent() + "/" + eventInfo.getTotal());
			break;
			
		case act_download.MSG_PROGRESS:
			DownloadProgress progress = (DownloadProgress)msg.obj;
			activity.progressText.setText(progress.getDownloadedBytes() + "/" + progress.getTotalBytes() + "bytes");		
			activity.progressBar.setProgress(progress.getPercent());
			break;	
			
		case act_download.MSG_STATUS:
			activity.totalText.setText((String)msg.obj);
			break;
			
		case act_download.MSG_FINISHED:
			AppUtils.showToast(activity, "다운로드가 완료되었습니다.");
			activity.setResult(Activity.RESULT_OK, new Intent());
			activity.finish();
			break;			
			
		case act_download.MSG_DENIED:
			activity.showAlertDialog("성경 음성을 저장 및 사용하려면 권한이 필요합니다. 다시 시도하여 주세요.");
			break;
		}
			
	}
}
