/*
 * Continues a vertical PageScroller scroll after release. Each pass moves offset by the current
 * speed, toward 0 when forward or toward minus maxOffset otherwise, reports it to pageListener,
 * then slows by 1.
 */
package app.map;

final class FlingThread extends Thread {
   final PageScroller owner;
   final float speed;
   final boolean forward;

   FlingThread(PageScroller owner, float speed, boolean forward) {
      this.owner = owner;
      this.speed = speed;
      this.forward = forward;
   }

   @Override
   public final void run() {
      float v = this.speed;

      // Stops at either bound, when speed drops below 1, or when the owner clears flinging on a
      // new ACTION_DOWN. Speed 5 travels 5+4+3+2+1 = 15 px.
      while(this.owner.flinging) {
         if (this.forward) {
            float tempOffset = this.owner.offset + v;
            if (tempOffset < 0.0F) {
               this.owner.offset = tempOffset;
            } else {
               this.owner.offset = 0.0F;
               this.owner.flinging = false;
            }
         } else {
            float tempOffset = this.owner.offset - v;
            if (tempOffset > -this.owner.maxOffset) {
               this.owner.offset = tempOffset;
            } else {
               this.owner.offset = -this.owner.maxOffset;
               this.owner.flinging = false;
            }
         }

         if (this.owner.pageListener != null) {
            this.owner.pageListener.onProgress(this.owner.viewWidth, this.owner.viewHeight, 0.0F, this.owner.offset, true);
         }

         --v;
         if (v < 1.0F) {
            this.owner.flinging = false;
         }
      }

   }
}
