/*
 * Waits for a press found by TapLinkChecker to outlast the owner's timeoutMillis, checking
 * linkBusy every 100 ms.
 */
package app.map;

final class LinkClickThread extends Thread {
   final TapLinkChecker owner;
   final int linkIndex;
   final String linkText;

   LinkClickThread(TapLinkChecker owner, int linkIndex, String linkText) {
      this.owner = owner;
      this.linkIndex = linkIndex;
      this.linkText = linkText;
   }

   @Override
   public final void run() {
      long startTime = System.currentTimeMillis();

      while(this.owner.owner.linkBusy) {
         // Still busy past the timeout: reports a long press with the navigator's chapter and
         // verse, then sets linkSkip so TapSelectRelay drops the following tap.
         if (System.currentTimeMillis() - startTime > this.owner.owner.timeoutMillis) {
            if (this.owner.owner.longPressListener != null) {
               this.owner.owner.longPressListener.onLongPress(this.owner.owner.navigator.getChapter(), this.owner.owner.navigator.getVerse(), this.linkIndex, this.linkText);
            }

            this.owner.owner.linkBusy = false;
            this.owner.owner.linkSkip = true;
            return;
         }

         try {
            Thread.sleep(100L);
         } catch (Exception e) {
         }
      }

   }
}
