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
		
		// arg1 chooses the action. obj must match the code: a String for 1, 2, 3 and 7,
		// FileBatchInfo for 9, DownloadProgress for 10. Unknown codes are ignored.
		switch(msg.arg1){
		
		case 1:
			activity.showAlertDialog((String) msg.obj);
			break;
		
		case 2:
			activity.showConfirmDialog((String) msg.obj);
			break;		
			
		case 3:
			AppUtils.showToast(activity, (String) msg.obj);
			break;
				
		case 9:
			
			// A maximum of 100 lets the percent from code 10 go to the bar unscaled.
			activity.progressBar.setMax(100);
			
			FileBatchInfo eventInfo = (FileBatchInfo)msg.obj;
			
			activity.countText.setText(eventInfo.getFileName());
			activity.infoText.setText(eventInfo.getCurrent() + "/" + eventInfo.getTotal());
			break;
			
		case 10:
			DownloadProgress progress = (DownloadProgress)msg.obj;
			activity.progressText.setText(progress.getDownloadedBytes() + "/" + progress.getTotalBytes() + "bytes");		
			activity.progressBar.setProgress(progress.getPercent());
			break;	
			
		case 7:
			activity.totalText.setText((String)msg.obj);
			break;
			
		case 4:
			AppUtils.showToast(activity, "다운로드가 완료되었습니다.");
			activity.setResult(Activity.RESULT_OK, new Intent());
			activity.finish();
			break;			
			
		case 11:
			activity.showAlertDialog("성경 음성을 저장 및 사용하려면 권한이 필요합니다. 다시 시도하여 주세요.");
			break;
		}
			
	}
}
