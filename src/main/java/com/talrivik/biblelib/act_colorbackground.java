/*
 * Shows a grid of background colour choices whose adapter and item-click listener both receive
 * this activity. The close handler and the back key both finish the screen with RESULT_OK and an
 * empty Intent.
 */
package com.talrivik.biblelib;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import app.bible.BackgroundColorAdapter;
import comp.EmActivity;

public class act_colorbackground extends EmActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.o_colorbackground);
    GridView gridview = (GridView) findViewById(R.id.m_colorbackground_gridview);
    gridview.setAdapter(new BackgroundColorAdapter(this));
    gridview.setOnItemClickListener(new ColorBackgroundItemClickListener(this));
  }
  
  public void backToMain(View v) {
    setResult(RESULT_OK, new Intent());
    this.finish();
  }
 
  @Override
  public void onBackPressed() {
    // Passes null because backToMain never reads its View argument.
    backToMain(null);
  };
  
}
