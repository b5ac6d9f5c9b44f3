/*
 * Reports horizontalOffset and targetOffset to pageListener in a tight loop with no pause for as
 * long as touching stays set, then zeroes horizontalOffset.
 */
package app.map;

final class ScrollNotifyThread extends Thread {
   final PageScroller owner;

   ScrollNotifyThread(PageScroller owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      while(this.owner.touching) {
         if (this.owner.pageListener != null) {
            this.owner.pageListener.onProgress(this.owner.viewWidth, this.owner.viewHeight, this.owner.horizontalOffset, this.owner.targetOffset, this.owner.multiTouch);
         }
      }

      this.owner.horizontalOffset = 0.0F;
   }
}
