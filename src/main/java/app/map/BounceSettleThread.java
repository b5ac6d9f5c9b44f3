/*
 * Runs as its own thread for PageScroller and moves a negative scrollPosition back up to 0. Each
 * step is half its distance from 0 and at least 2 px; at the end it reports 0 and clears
 * animating.
 */
package app.map;

final class BounceSettleThread extends Thread {
   final PageScroller owner;

   BounceSettleThread(PageScroller owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      float currentOffset = this.owner.scrollPosition;

      while(true) {
         float step = Math.max(Math.abs(currentOffset) / 2.0F, 2.0F);
         currentOffset += (float)((int)step);
         // Horizontal swipes are reported at each step, vertical ones only at the end. Example
         // from -100: -50, -25, -13, -7, -4, -2, 0, then 2 ends it.
         if (currentOffset > 0.0F) {
            this.owner.scrollPosition = 0.0F;
            if (this.owner.vertical) {
               if (this.owner.pageListener != null) {
                  this.owner.pageListener.onProgress(this.owner.viewWidth, this.owner.viewHeight, 0.0F, this.owner.scrollPosition, false);
               }
            } else if (this.owner.pageListener != null) {
               this.owner.pageListener.onProgress(this.owner.viewWidth, this.owner.viewHeight, this.owner.scrollPosition, this.owner.offset, false);
            }

            this.owner.animating = false;
            return;
         }

         this.owner.scrollPosition = currentOffset;
         if (!this.owner.vertical && this.owner.pageListener != null) {
            this.owner.pageListener.onProgress(this.owner.viewWidth, this.owner.viewHeight, this.owner.scrollPosition, this.owner.offset, false);
         }
      }
   }
}
