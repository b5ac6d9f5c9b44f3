/*
 * System backup agent that registers file helpers for the memo and main Bible databases. Backup
 * and restore both run the helper base class inside a lock shared with act_setting.
 */
package com.talrivik.biblelib;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupDataInput;
import android.app.backup.BackupDataOutput;
import android.app.backup.BackupHelper;
import android.app.backup.FileBackupHelper;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;

public class EMBackupAgent extends BackupAgentHelper {

	@Override
	public void onBackup(ParcelFileDescriptor oldState, BackupDataOutput data,
			ParcelFileDescriptor newState) throws IOException {
		System.out.println("======= hit here on backup");
		// Backup and restore wait while anything else holds act_setting.BACKUP_LOCK, and block it
		// while they run.
		synchronized (act_setting.BACKUP_LOCK) {
			super.onBackup(oldState, data, newState);
		}
	}


	@Override
	public void onCreate() {
		System.out.println("======= onCreate");
		File dbPathMemo = this.getDatabasePath("em_bible_v1_memo.db");
		// FileBackupHelper resolves names relative to the app's files directory, so
		// "../databases/" climbs to the sibling databases directory. Each helper covers one
		// database file.
		String dbMemoPath = "../databases/" + dbPathMemo.getName();
		BackupHelper memoBackupHelper = new FileBackupHelper(this, dbMemoPath);
		addHelper("backup_memo", memoBackupHelper);

		File dbPathBible = this.getDatabasePath("em_bible_v1.db");
		String dbBiblePath = "../databases/" + dbPathBible.getName();
		BackupHelper bibleBackupHelper = new FileBackupHelper(this, dbBiblePath);
		// The memo helper uses the key "backup_memo", while the main database uses its own file
		// name as its key.
		addHelper("em_bible_v1.db", bibleBackupHelper);
	}

	@Override
	public void onRestore(BackupDataInput data, int appVersionCode,
			ParcelFileDescriptor newState) throws IOException {
		System.out.println("======= hit here on restore");
		synchronized (act_setting.BACKUP_LOCK) {
			super.onRestore(data, appVersionCode, newState);
		}
	}

}
