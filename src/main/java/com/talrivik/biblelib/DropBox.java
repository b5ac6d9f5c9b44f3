/*
 * Dropbox account screen that links an account and offers backup and restore behind confirmation
 * dialogs. onCreate builds an auth session from tokens saved in the "prefs" preferences, or an
 * unlinked session if none are saved. It then checks that the auth redirect scheme resolves, binds
 * views and picks the first layout. Login starts the SDK's authentication flow; onResume completes
 * it and saves the tokens. The logged-in layout shows a progress dialog and starts
 * DropBoxFetchThread. Logout unlinks the session and wipes the preferences.
 */
package com.talrivik.biblelib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;
import com.dropbox.client2.session.Session.AccessType;
import com.dropbox.client2.session.TokenPair;

import java.io.File;
import java.text.SimpleDateFormat;

public class DropBox extends Activity {

	/**
	 * App-folder access limits the session to this app's own folder in the account.
	 */
	private static final AccessType ACCESS_TYPE = AccessType.APP_FOLDER;

	DropboxAPI dropboxApi;
	ProgressDialog progressDialog;
	private final String remoteDbPath = "/DB NEW/";
	/**
	 * Paths of the main, memo and schedule databases, filled in that order in onCreate.
	 */
	File[] dbFiles = new File[3];
	/**
	 * Slots 0 to 2 hold the account name, email and quota views, in that order.
	 */
	TextView[] statusViews = new TextView[3];
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Created with the activity object on the main thread, so messages it gets are handled on that
	 * thread's looper.
	 */
	Handler handler = new DropBoxHandler(this);
	private Button loginButton;
	private Button restoreButton;
	private LinearLayout infoLayout;
	private TextView accountNameView;
	private TextView accountEmailView;
	private TextView accountQuotaView;
	/**
	 * Lets onLoginClick and the logout menu item tell which state the layout is in.
	 */
	private boolean loggedIn;

	/**
	 * edit.clear() removes every key in "prefs", not only the two token keys, so any other value
	 * kept there is lost too.
	 */
	private void logout() {
		((AndroidAuthSession) this.dropboxApi.getSession()).unlink();
		SharedPreferences prefs = getSharedPreferences("prefs", 0);
		SharedPreferences.Editor edit = prefs.edit();
		edit.clear();
		edit.commit();
		setLoggedInState(false);
	}

	/**
	 * Re-enters the logged-in state, which opens a new progress dialog and starts another fetch
	 * thread.
	 */
	static void refreshDbInfo(DropBox dropBox) {
		dropBox.setLoggedInState(true);
	}

	private void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	private void setLoggedInState(boolean loggedIn) {
		this.loggedIn = loggedIn;
		if (loggedIn) {
			this.loginButton.setVisibility(View.GONE);
			this.infoLayout.setVisibility(View.VISIBLE);
			this.accountNameView.setVisibility(View.VISIBLE);
			this.accountEmailView.setVisibility(View.VISIBLE);
			this.accountQuotaView.setVisibility(View.VISIBLE);
			// A new dialog is built on each call, and the field keeps only the latest one.
			this.progressDialog = new ProgressDialog(this);
			this.progressDialog.setTitle("Dropbox 접속중...");
			this.progressDialog.setMessage("정보를 가져오는 중입니다. 잠시만 기다려 주십시요.");
			this.progressDialog.setButton("취소", new DropBoxDismissListener(this));
			this.progressDialog.show();
			// The fetch runs off the main thread while the dialog's cancel button stays available.
			new DropBoxFetchThread(this).start();
		} else {
			this.loginButton.setVisibility(View.VISIBLE);
			this.loginButton.setText("Dropbox 에 로그인 합니다.");
			this.infoLayout.setVisibility(View.GONE);
			this.accountNameView.setVisibility(View.GONE);
			this.accountEmailView.setVisibility(View.GONE);
			this.accountQuotaView.setVisibility(View.GONE);
		}
	}

	public void onBackupClick(View view) {
		AlertDialog.Builder adBuilder = new AlertDialog.Builder(this);
		adBuilder.setMessage("백업 되어있는 자료는 현재 저장되어있는 자료로 변경됩니다.").setCancelable(false)
				.setPositiveButton("네", new DropBoxBackupListener(this))
				.setNegativeButton("아니오", new DropBoxBackupCancelListener(this));
		adBuilder.setTitle("백업을 하시겠습니까?");
		adBuilder.create().show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppKeyPair appKeys = new AppKeyPair("YOUR_APP_KEY",
				"YOUR_APP_SECRET");

		// A stored session is used only when both the key and the secret are present; one without
		// the other counts as not logged in.
		AndroidAuthSession session = null;
		SharedPreferences prefs = getSharedPreferences("prefs", 0);
		String key = prefs.getString("ACCESS_KEY", null);
		String secret = prefs.getString("ACCESS_SECRET", null);
		String[] stored = null;
		if (key != null && secret != null) {
			stored = new String[] { key, secret };
		}

		if (stored != null) {
			AccessTokenPair accessToken = new AccessTokenPair(stored[0], stored[1]);
			session = new AndroidAuthSession(appKeys, ACCESS_TYPE, accessToken);
		} else {
			session = new AndroidAuthSession(appKeys, ACCESS_TYPE);
		}
		this.dropboxApi = new DropboxAPI(session);

		setContentView(R.layout.dropbox);

		if ("YOUR_APP_KEY".startsWith("CHANGE")
				|| "YOUR_APP_SECRET".startsWith("CHANGE")) {
			showToast("You must apply for an app key and secret from developers.dropbox.com, and add them to the DBRoulette ap before trying it.");
			finish();
		} else {
			// Builds a view intent for the db-<app key> scheme. If no installed activity handles
			// it, the SDK's redirect after login cannot return here, so the screen shows a toast
			// and closes.
			Intent testIntent = new Intent("android.intent.action.VIEW");
			String scheme = "db-" + "YOUR_APP_KEY";
			String uri = scheme + "://" + "1" + "/test";
			testIntent.setData(Uri.parse(uri));
			PackageManager pm = getPackageManager();
			if (pm.queryIntentActivities(testIntent, 0).size() == 0) {
				showToast("URL scheme in your app's "
						+ "manifest is not set up correctly. You should have a "
						+ "com.dropbox.client2.android.AuthActivity with the "
						+ "scheme: " + scheme);
				finish();
			}
		}

		this.loginButton = (Button) findViewById(R.id.btnLogin);
		this.restoreButton = (Button) findViewById(R.id.btnRestore);
		this.infoLayout = (LinearLayout) findViewById(R.id.llInfo);
		this.accountNameView = (TextView) findViewById(R.id.tvAccountName);
		this.accountEmailView = (TextView) findViewById(R.id.tvAccountEmail);
		this.accountQuotaView = (TextView) findViewById(R.id.tvAccountQuota);

		// Same order as the statusViews comment above.
		this.statusViews[0] = this.accountNameView;
		this.statusViews[1] = this.accountEmailView;
		this.statusViews[2] = this.accountQuotaView;

		this.dbFiles[0] = getDatabasePath("em_bible_v1.db");
		this.dbFiles[1] = getDatabasePath("em_bible_v1_memo.db");
		this.dbFiles[2] = getDatabasePath("em_bible_v1_schedule.db");

		// The first layout depends on whether the session already holds a token; a finishing
		// screen starts no fetch.
		setLoggedInState(!isFinishing() && ((AndroidAuthSession) this.dropboxApi.getSession())
				.isLinked());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.dropbox, menu);
		return true;
	}

	public void onDropboxImageClick(View view) {
		String url = "https://www.dropbox.com";
		Intent dropboxIntent = new Intent();
		dropboxIntent.setAction(Intent.ACTION_VIEW);
		dropboxIntent.addCategory(Intent.CATEGORY_BROWSABLE);
		dropboxIntent.setData(Uri.parse(url));
		startActivity(dropboxIntent);
	}

	/**
	 * The same button logs out when linked and starts authentication otherwise. setLoggedInState
	 * changes its label and visibility to match.
	 */
	public void onLoginClick(View view) {
		if (this.loggedIn) {
			logout();
		} else {
			((AndroidAuthSession) this.dropboxApi.getSession()).startAuthentication(this);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean consumed = false;
		int itemId = item.getItemId();
		// The logout item is always consumed, even when already logged out, where it does nothing.
		if (itemId == R.id.menuLogout) {
			if (this.loggedIn) {
				logout();
			}
			consumed = true;
		} else {
			consumed = super.onOptionsItemSelected(item);
		}
		return consumed;
	}

	public void onRestoreClick(View view) {
		AlertDialog.Builder adBuilder = new AlertDialog.Builder(this);
		adBuilder.setMessage("저장되어 있는 자료는 백업 되어있는 자료로 변경됩니다.").setCancelable(false)
				.setPositiveButton("네", new DropBoxRestoreListener(this))
				.setNegativeButton("아니오", new DropBoxRestoreCancelListener(this));
		adBuilder.setTitle("복원을 하시겠습니까?");
		adBuilder.create().show();
	}

	/**
	 * onResume also runs when the user comes back from the authentication flow.
	 * authenticationSuccessful is true only then, so the token exchange and save happen once per
	 * login.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		AndroidAuthSession session = (AndroidAuthSession) this.dropboxApi
				.getSession();
		if (session.authenticationSuccessful()) {
			try {
				session.finishAuthentication();
				TokenPair tokens = session.getAccessTokenPair();
				String key = tokens.key;
				String secret = tokens.secret;
				SharedPreferences prefs = getSharedPreferences("prefs", 0);
				SharedPreferences.Editor edit = prefs.edit();
				edit.putString("ACCESS_KEY", key);
				edit.putString("ACCESS_SECRET", secret);
				// The tokens are saved before the layout switches, so the next onCreate builds a
				// linked session from them.
				edit.commit();
				setLoggedInState(true);
			} catch (IllegalStateException e) {
				showToast("Couldn't authenticate with Dropbox:" + e.getLocalizedMessage());
			}
		}
	}
}
