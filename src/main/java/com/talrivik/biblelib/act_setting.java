/*
 * Builds the settings screen from the settings XML resource, fills each preference from the shared
 * AppSettings instance and attaches a change or click listener to each one, every listener
 * receiving this activity. The activity also holds the state of a save-path chooser: directory is
 * the folder being browsed and fileNames the entries last offered. showStorageChooser,
 * showSavePathInfo, showSavePathResult and showDirectoryBrowser each open an AlertDialog whose
 * items and buttons go to listener classes built with this activity.
 */
package com.talrivik.biblelib;

import android.app.AlertDialog;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.support.v4.content.ContextCompat;

import app.settings.AppSettings;
import bible.BiblePaths;
import comp.SeekBarPreference;

import java.io.File;

public class act_setting extends PreferenceActivity {

	private SeekBarPreference fontSizePreference;
	private CheckBoxPreference textAlignPreference;
	private ListPreference readingTypePreference;
	private CheckBoxPreference screenAlwaysOnPreference;
	private ListPreference backgroundPreference;
	private CheckBoxPreference wifiWarningPreference;
	private Preference saveToPreference;
	private Preference downloadAllPreference;
	private ListPreference bufferRatePreference;
	private Preference aboutPreference;
	private Preference howToPreference;	
	private Preference backupPreference;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Preferences must be inflated before findPreference can find them; each cast below
		// assumes the XML declares that key with that type, else a ClassCastException or a null
		// dereference follows.
		addPreferencesFromResource(R.xml.settings);
		
		AppSettings appSettings = AppSettings.getInstance(this);
		// Runs before any dialog can open, so showDirectoryBrowser always has a non-null directory
		// to list.
		loadSavedDirectory(); // get saved SD path
		
		fontSizePreference = (SeekBarPreference) findPreference("fontSizeInt");
		textAlignPreference = (CheckBoxPreference) findPreference("textAlignCenter");
		readingTypePreference = (ListPreference) findPreference("readingTextType");
		screenAlwaysOnPreference = (CheckBoxPreference) findPreference("screenAlwaysOn");
		backgroundPreference = (ListPreference) findPreference("background");
		wifiWarningPreference = (CheckBoxPreference) findPreference("wifiWarning");
		saveToPreference = findPreference("saveTo");
		downloadAllPreference = findPreference("downloadAll");
		bufferRatePreference = (ListPreference) findPreference("bufferRate");
		aboutPreference = findPreference("about");
		howToPreference = findPreference("howTo");
		backupPreference = findPreference("backup");
		
		// The cast drops any fraction of the stored size, e.g. 17.6 becomes 17.
		fontSizePreference.setDefaultValue((int) appSettings.getFontSize());
		fontSizePreference.setOnPreferenceChangeListener(new SettingFontSizeChangeListener(this, appSettings));
		
		// Checked only when the stored align type equals 1; every other value shows unchecked.
		textAlignPreference.setChecked(appSettings.getTextAlignType() == 1);
		textAlignPreference.setOnPreferenceChangeListener(new SettingIntPrefChangeListener(this, appSettings));
		
		// List preferences hold strings, so the int is joined to an empty string, e.g. 2 becomes
		// "2", which must match an entry value for the list to select it.
		readingTypePreference.setValue(appSettings.getReadingTextType() + "");		
		readingTypePreference.setOnPreferenceChangeListener(new SettingStringIntPrefListener(this, appSettings));
		
		screenAlwaysOnPreference.setChecked(appSettings.isScreenAlwaysOn());
		screenAlwaysOnPreference.setOnPreferenceChangeListener(new SettingFlagPrefListener(this, appSettings));
		
		backgroundPreference.setValue(appSettings.getBackgroundType() + "");	
		backgroundPreference.setOnPreferenceChangeListener(new SettingBackgroundChangeListener(this));
		
		wifiWarningPreference.setChecked(appSettings.isWifiWarning());
		wifiWarningPreference.setOnPreferenceChangeListener(new SettingToggleListener(this, appSettings));		
		
		bufferRatePreference.setValue(appSettings.getPlayerBufferRate() + "");
		bufferRatePreference.setOnPreferenceChangeListener(new SettingFloatPrefListener(this, appSettings));
		
		saveToPreference.setOnPreferenceClickListener(new SettingSaveToClickListener(this));
		downloadAllPreference.setOnPreferenceClickListener(new SettingDownloadClickListener(this, appSettings));		
		aboutPreference.setOnPreferenceClickListener(new SettingAboutClickListener(this));
		howToPreference.setOnPreferenceClickListener(new SettingHowToClickListener(this));
		backupPreference.setOnPreferenceClickListener(new SettingDropBoxClickListener(this));		
	}
	
	/**
	 * Load last path of external storage
	 */
	final void loadSavedDirectory(){
	     
    	// Starts at /mnt/ by default; the saved path replaces it only if it exists and is a
    	// readable, writable directory.
    	directory = new File("/mnt/");
    	
    	AppSettings appSettings = AppSettings.getInstance(this);
    	
		if(appSettings.getExternalPath() != null){
			
			File pickedDir = new File(appSettings.getExternalPath());
			
			if(pickedDir.exists()  && pickedDir.canRead() && pickedDir.canWrite() && pickedDir.isDirectory()){
				directory = pickedDir;
			}
			else{
				// A saved path failing any check is cleared, so showStorageChooser then titles the
				// dialog with the internal storage path.
				appSettings.setExternalPath(null);
			}
		}
	}
	
	/**
	 * Shows the list of storage locations for saving audio
	 */
	void showStorageChooser(){
		
		// The item list has one more entry than there are app-specific external directories: index
		// 0 is a manual choice, 1 is labelled internal memory, 2 external SD card, and from 3 on
		// the Korean word for "other" plus the index, e.g. two directories give three items.
		File[] externalFilesDirs = ContextCompat.getExternalFilesDirs(this, null);
		String[] items = new String[externalFilesDirs.length + 1];
		
		for(int i = 0; i < externalFilesDirs.length + 1; i++){
			if(i == 0){
				items[i] = "사용자 선택";
			}
			else if(i == 1){
				items[i] = "내장 메모리";
			}
			else if(i == 2){
				items[i] = "외장 SD카드";
			}
			else{
				items[i] = "기타 " + i;
			}
		}
		
		AppSettings appSettings = AppSettings.getInstance(this);
		String currentPath = appSettings.getExternalPath() == null ? getString(R.string.internal_storage_path) : appSettings.getExternalPath();
		
		new AlertDialog.Builder(this).setTitle("음성 저장 경로 : " + currentPath)
				.setItems(items, new SettingStoragePathChooser(this, externalFilesDirs))
				.setNegativeButton("취소", new SettingListCancelListener(this)).show();
	}
	
	/**
	 * Shows where downloaded audio will be saved
	 */
	void showSavePathInfo(String path){
		
		new AlertDialog.Builder(this).setTitle("음성 저장 경로")
				.setMessage("음성 다운로드 시" + path + BiblePaths.getBiblePath(this)
				+ " 로 저장됩니다.").setPositiveButton("확인", new SettingDismissClickListener(this))
				.show();
	}
	
	/**
	 * Shows the result of choosing a storage location
	 */
	void showSavePathResult(String path, boolean internal){
		
		// Three cases: a non-null path that is not internal names that path and warns the audio is
		// deleted with the app; internal names the internal storage path; a null path that is not
		// internal reports that no SD card was found.
		String message = path != null && !internal
				? "음성 다운로드 시 " + path
				+ " 로 저장되며, 어플리케이션 삭제 시 음성 또한 전부 삭제 됩니다."
				: internal
				? "음성 다운로드 시 내장 메모리 ("
				+ getString(R.string.internal_storage_path) + ") 로 저장됩니다."
				: " 외장 SD카드가 없습니다. 다시한번 확인하여 주시기 바랍니다.";
		
		new AlertDialog.Builder(this).setTitle("음성 저장 경로").setMessage(message)
				.setPositiveButton("확인", new SettingPathResultOkListener(this)).show();
	}
	
	/**
	 * Shows the folders of the current directory to pick a save path
	 */
	void showDirectoryBrowser(){
		
		SettingWritableDirectoryFilter filter = new SettingWritableDirectoryFilter(this);
		// listFiles returns null when the directory cannot be listed, which becomes an empty list
		// below.
		File[] files = directory.listFiles(filter);
		String[] names;
		
		if(files == null){
			names = new String[0];
		}
		else{
			names = new String[files.length];
			for(int i = 0; i < files.length; i++){
				names[i] = files[i].getName();
			}
		}
		
		// offer the parent entry unless at the top
		if(!directory.getPath().equals("/") && !directory.getPath().equalsIgnoreCase("/mnt")){
			// With the parent entry every name shifts by one, e.g. folders a and b give {"..",
			// "a", "b"}; new File("/mnt/") reports its path as "/mnt", so the starting folder gets
			// no ".." entry.
			fileNames = new String[names.length + 1];
			fileNames[0] = "..";
			System.arraycopy(names, 0, fileNames, 1, names.length);
		}
		else{
			fileNames = names;
		}
		
		new AlertDialog.Builder(this)
				.setTitle("음성저장경로 : " + directory.getPath())
				.setItems(fileNames, new SettingDirectoryPicker(this)).setNegativeButton("취소", new SettingPathCancelListener(this))
				.setPositiveButton("확인", new SettingStorageConfirmListener(this)).setOnCancelListener(new SettingCancelListener(this))
				.show();
	}
	
	/** The directory we are currently viewing. */
	File directory;	
	
	/** Entries shown in the directory browser */
	String[] fileNames;
	
	
	/** Lock that backup and restore hold while they run */
	static final Object[] BACKUP_LOCK = new Object[] {};	
}
