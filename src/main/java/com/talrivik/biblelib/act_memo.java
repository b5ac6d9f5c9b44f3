/*
 * Lists memos loaded from MemoStore and lets the user select and delete them. The Vector is
 * replaced from MemoStore on each resume and handed to the adapter. setupViews, which reruns on
 * configuration changes, binds the list to that same adapter. editList switches between the
 * default and selection bottom bars and the check-box display, while onSelectAll and
 * onSelectionDelete work on each item's enabled flag; deletion happens only after a confirmation
 * dialog. runMemoThread starts a MemoPlayThread only while flag A is clear.
 */
package com.talrivik.biblelib;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.bible.MemoListAdapter;
import app.bible.MemoStore;
import comp.EmActivity;
import app.model.Notification;
import app.settings.UiFlags;
import util.AppUtils;

import java.util.Vector;

public class act_memo extends EmActivity {
  /**
   * Raw Vector whose items are cast to Notification wherever they are read.
   */
  Vector memos;
  private boolean allSelected;
  MemoListAdapter adapter;
  boolean editing;

  private ListView listView;
  private LinearLayout defaultBar;
  private LinearLayout selectionBar;


  private void setupViews() {
    setContentView(R.layout.o_memo);
    defaultBar = (LinearLayout) findViewById(R.id.m_memo_bottom_);
    selectionBar = (LinearLayout) findViewById(R.id.m_memo_select_);

    listView = (ListView) findViewById(R.id.m_memo_listview);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new MemoItemClickListener(this));
    listView.setOnItemLongClickListener(new MemoItemLongClickListener(this));
  }

  // 다른 작업이 진행 중이 아닐 때만 백그라운드 작업 시작
  void runMemoThread(int position) {
    // Flag A acts as a busy guard. No second MemoPlayThread starts until A is cleared again.
    if (memos != null) {
      UiFlags flags = UiFlags.getInstance();
      // Flag A is shared through UiFlags, and act_download's cancelDownload also clears it.
      if (!flags.isEnabledA()) {
        flags.setEnabledA(true);
        new MemoPlayThread(this, position).start();
      }
    }
  }

  public void backToParent(View v) {
    // Both the close handler and the back key return RESULT_CANCELED.
    setResult(RESULT_CANCELED, new Intent());
    this.finish();
  }

  public void editList(View v) {
    if (!editing) {
      // switch to editing mode
      editing = true;
      defaultBar.setVisibility(View.GONE);
      selectionBar.setVisibility(View.VISIBLE);
      adapter.setShowChecks(true);
    } else {
      // switch back to normal mode
      editing = false;
      adapter.setShowChecks(false);
      defaultBar.setVisibility(View.VISIBLE);
      selectionBar.setVisibility(View.GONE);
    }

    adapter.notifyDataSetChanged();
  }

  @Override
  public void onBackPressed() {
    backToParent(null);
  };

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    setupViews();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // An empty list lets the adapter exist before setupViews binds it; the real items arrive in
    // onResume.
    memos = new Vector();
    adapter = new MemoListAdapter(this, memos);

    setupViews();
  }

  @Override
  public void onResume() {
    super.onResume();

    // Reloaded on every resume, so changes made while away are shown and previous check states are
    // replaced by what the store returns.
    memos = MemoStore.getInstance().getAllMemos(this);
    adapter.setItems(memos);
    adapter.notifyDataSetChanged();
  }

  // 전체선택 클릭
  public void onSelectAll(View v) {
    // The toggle ignores individual checks. For example, after selecting all and unchecking one
    // item, pressing again clears every item, because allSelected flips to false.
    if (allSelected) {
      // deselect all
      allSelected = false;
    } else {
      // select all
      allSelected = true;
    }
    for (int i = 0; i < memos.size(); i++) {
      Notification n = (Notification) memos.get(i);
      n.setEnabled(allSelected);
    }
    adapter.notifyDataSetChanged();
  }

  // 삭제 클릭
  public void onSelectionDelete(View v) {
    // The dialog appears only if at least one item is enabled, and an empty list also gets the
    // toast.
    boolean ok = false;
    for (int i = 0; i < memos.size(); i++) {
      Notification n = (Notification) memos.get(i);
      if (n.isEnabled()) {
        ok = true;
        break;
      }
    }
    if (!ok) {
      AppUtils.showToast(this, "선택된 형광팬이 없습니다.");
    } else {
      // ask user confirmation
      AlertDialog.Builder builder = new AlertDialog.Builder(this);

      builder.setMessage("선택하신 형광팬을 삭제 하시겠습니까?").setCancelable(false)
          .setPositiveButton("네", new MemoDeleteAllListener(this))
          .setNegativeButton("아니오", new MemoCancelListener(this));
      AlertDialog alert = builder.create();
      alert.show();
    }
  }
}
