package app.map;

/**
 * Holds its PageScroller host and is started by animateFlingStart.
 */
final class ShrinkThread extends Thread {
   final PageScroller host;

   ShrinkThread(PageScroller host) {
      this.host = host;
   }
}
