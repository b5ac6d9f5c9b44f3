/*
 * Runs as its own thread for PageSwipeHandler, sliding offset to minus the width or height,
 * whichever axis the swipe used. Each pass moves a fifth of the remaining distance, at least 2 px,
 * and reports it to scrollListener. On overshoot, while holding the pageSource monitor, it reports
 * the pinned end and fires the next chapter or page listener. It then resets offset to 0, reports
 * that, and sends swipeStateListener true.
 */
package app.map;

import android.os.Looper;

final class SlideBackThread extends Thread {
   final PageSwipeHandler owner;

   SlideBackThread(PageSwipeHandler owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      // The looper is quit before Looper.loop() at the end, so the loop returns and the thread ends.
      Looper.prepare();
      float initialOffset;
      if (this.owner.vertical) {
         initialOffset = this.owner.height;
      } else {
         initialOffset = this.owner.width;
      }

      float currentOffset = this.owner.offset;

      while(true) {
         // Width 1000 from -200: steps of 160, 128 and 102 reach -590; truncation and the 2 px
         // floor carry the rest past -1000.
         float step = Math.max((initialOffset + currentOffset) / 5.0F, 2.0F);
         currentOffset -= (float)((int)step);
         if (currentOffset < -initialOffset) {
            this.owner.offset = -initialOffset;
            synchronized(this.owner.pageSource) {
               if (this.owner.vertical) {
                  if (this.owner.scrollListener != null) {
                     this.owner.scrollListener.onPosition(0.0F, this.owner.offset);
                  }

                  // The vertical end fires nextChapterListener; the horizontal end fires
                  // nextPageListener.
                  if (this.owner.nextChapterListener != null) {
                     this.owner.nextChapterListener.onNextChapter();
                  }

                  this.owner.offset = 0.0F;
                  if (this.owner.scrollListener != null) {
                     this.owner.scrollListener.onPosition(0.0F, this.owner.offset);
                  }
               } else {
                  if (this.owner.scrollListener != null) {
                     this.owner.scrollListener.onPosition(this.owner.offset, 0.0F);
                  }

                  if (this.owner.nextPageListener != null) {
                     this.owner.nextPageListener.onNextPage();
                  }

                  this.owner.offset = 0.0F;
                  if (this.owner.scrollListener != null) {
                     this.owner.scrollListener.onPosition(this.owner.offset, 0.0F);
                  }
               }

               // true balances the false PageSwipeHandler sends once a drag crosses its slop.
               if (this.owner.swipeStateListener != null) {
                  this.owner.swipeStateListener.onToggle(true);
               }
            }

            // animating is cleared only after the callbacks return, so PageSwipeHandler's guarded
            // animations and ReaderTouchRelay's touch forwarding stay blocked until then.
            this.owner.animating = false;
            Looper.myLooper().quit();
            Looper.loop();
            break;
         }

         this.owner.offset = currentOffset;
         if (this.owner.vertical) {
            if (this.owner.scrollListener != null) {
               this.owner.scrollListener.onPosition(0.0F, this.owner.offset);
            }
         } else if (this.owner.scrollListener != null) {
            this.owner.scrollListener.onPosition(this.owner.offset, 0.0F);
         }
      }

   }
}
