/*
 * Runs as its own thread for PageScroller, mirroring BounceBackThread in the positive direction.
 * Each pass moves half the remaining distance to plus the view size, at least 2 px, and reports it
 * to pageListener. A vertical swipe ends pinned at that size with no final report; both axes
 * finish with animating cleared and offset zeroed.
 */
package app.map;

import android.os.Looper;

/**
 * Slides scrollPosition toward plus the view size. For a horizontal swipe it then fires
 * previousPageListener and resets to 0.
 */
final class SlideForwardThread extends Thread {
   final PageScroller owner;

   SlideForwardThread(PageScroller owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      // The looper is quit before Looper.loop() at the end, so the loop returns and the thread ends.
      Looper.prepare();
      float initialOffset;
      if (this.owner.vertical) {
         initialOffset = this.owner.viewHeight;
      } else {
         initialOffset = this.owner.viewWidth;
      }

      float currentOffset = this.owner.scrollPosition;

      while(true) {
         // Width 1000 from 300: 650, 825, 912, 956, 978, 989, 994, 997, 999, then the 2 px floor
         // reaches 1001 and finishes.
         float step = Math.max((initialOffset - currentOffset) / 2.0F, 2.0F);
         currentOffset += (float)((int)step);
         if (currentOffset > initialOffset) {
            this.owner.scrollPosition = initialOffset;
            if (!this.owner.vertical) {
               if (this.owner.pageListener != null) {
                  this.owner.pageListener.onProgress(this.owner.viewWidth, this.owner.viewHeight, this.owner.scrollPosition, this.owner.offset, false);
               }

               if (this.owner.previousPageListener != null) {
                  this.owner.previousPageListener.onStop();
               }

               this.owner.scrollPosition = 0.0F;
               if (this.owner.pageListener != null) {
                  this.owner.pageListener.onProgress(this.owner.viewWidth, this.owner.viewHeight, this.owner.scrollPosition, 0.0F, false);
               }
            }

            // On both axes, animating is cleared here and offset is then zeroed.
            this.owner.animating = false;
            this.owner.offset = 0.0F;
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
