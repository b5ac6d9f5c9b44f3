/*
 * Runs as its own thread, started by PageScroller for a leftward page swipe, and writes the
 * owner's scrollPosition, offset and animating fields directly. Each pass moves half the remaining
 * distance to minus the view size, at least 2 px, with no pause between passes, and reports the
 * position to pageListener. When the slide overshoots, it pins the position; a vertical swipe ends
 * there with no final report.
 */
package app.map;

import android.os.Looper;

/**
 * Slides scrollPosition toward minus the view size. For a horizontal swipe it then fires
 * nextPageListener and resets to 0.
 */
final class BounceBackThread extends Thread {
   final PageScroller owner;

   BounceBackThread(PageScroller owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      // The looper is quit before Looper.loop() at the end, so the thread ends with the animation.
      Looper.prepare();
      float initialOffset;
      if (this.owner.vertical) {
         initialOffset = this.owner.viewHeight;
      } else {
         initialOffset = this.owner.viewWidth;
      }

      float currentOffset = this.owner.scrollPosition;

      while(true) {
         // The step is truncated to whole pixels. Example with width 1000 from -200: steps of 400,
         // 200, 100, 50, 25 and 12 reach -987. The 2 px floor then ends the tail at -1002, which
         // triggers the finish.
         float step = Math.max((initialOffset + currentOffset) / 2.0F, 2.0F);
         currentOffset -= (float)((int)step);
         if (currentOffset < -initialOffset) {
            this.owner.scrollPosition = -initialOffset;
            if (!this.owner.vertical) {
               if (this.owner.pageListener != null) {
                  this.owner.pageListener.onProgress(this.owner.viewWidth, this.owner.viewHeight, this.owner.scrollPosition, this.owner.offset, false);
               }

               if (this.owner.nextPageListener != null) {
                  this.owner.nextPageListener.onStart();
               }

               this.owner.scrollPosition = 0.0F;
               if (this.owner.pageListener != null) {
                  this.owner.pageListener.onProgress(this.owner.viewWidth, this.owner.viewHeight, this.owner.scrollPosition, 0.0F, false);
               }
            }

            // offset is zeroed and animating cleared for both axes.
            this.owner.offset = 0.0F;
            this.owner.animating = false;
            Looper.myLooper().quit();
            Looper.loop();
            break;
         }

         this.owner.scrollPosition = currentOffset;
         if (this.owner.vertical) {
            if (this.owner.pageListener != null) {
               this.owner.pageListener.onProgress(this.owner.viewWidth, this.owner.viewHeight, 0.0F, this.owner.scrollPosition, false);
            }
         } else if (this.owner.pageListener != null) {
            this.owner.pageListener.onProgress(this.owner.viewWidth, this.owner.viewHeight, this.owner.scrollPosition, this.owner.offset, false);
         }
      }

   }
}
