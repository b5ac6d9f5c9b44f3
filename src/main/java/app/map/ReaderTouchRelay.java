/*
 * Passes each touch to the owner's swipe handler only while no swipe animation runs and UiFlags
 * flag A is off. It always returns true, so the event is consumed.
 */
package app.map;

import android.view.MotionEvent;
import android.view.View;

import app.settings.UiFlags;

final class ReaderTouchRelay implements View.OnTouchListener {
   final MapController owner;

   ReaderTouchRelay(MapController owner) {
      this.owner = owner;
   }

   @Override
   public final boolean onTouch(View v, MotionEvent e) {
      UiFlags flags = UiFlags.getInstance();
      if (!this.owner.swipeHandler.isAnimating() && !flags.isEnabledA()) {
         this.owner.swipeHandler.onTouchEvent(e);
      }

      return true;
   }
}
