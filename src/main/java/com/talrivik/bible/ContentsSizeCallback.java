package com.talrivik.bible;

import comp.PointListener;

/**
 * Receives a size from the main layout and refits the button bar to it.
 */
final class ContentsSizeCallback implements PointListener {
  final act_contents activity;

  ContentsSizeCallback(act_contents contents) {
    this.activity = contents;
  }

  @Override
  public final void onPoint(float width, float height, int index) {
    // lays out the button bar against an 800x1280 reference screen
    act_contents.fitToArea(activity.buttonsLayout, height, width, 800.0f, 1280.0f, 141.0f, 280.0f, 659.0f, 1120.0f);
  }
}
