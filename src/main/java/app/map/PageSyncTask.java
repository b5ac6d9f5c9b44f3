/*
 * Runs on its own thread until cancel() or an error, doing each pass inside the navigator's
 * monitor and sleeping outside it. trackedVerse holds the sort order of the first verse seen. A
 * higher sort order, or the last verse within 500 ms of the audio's end, marks that verse
 * finished. With chapterPending the task then bumps currentIndex, calls playNextChapter and stops;
 * with verse repeat on, it seeks back instead. UiFlags flag A is set false at start and on
 * failure, the state ReaderTouchRelay needs before passing touches on.
 */
package app.map;

import app.model.SheetSet;
import app.settings.AppSettings;
import app.settings.UiFlags;

/**
 * Polls the audio position every 50 ms while holding the navigator lock. It finds the page for
 * that time, then advances the chapter or repeats the verse. When renderEnabled is set it renders
 * the page.
 */
final class PageSyncTask implements Runnable {
   private int trackedVerse;
   /**
    * volatile because cancel() writes it from another thread.
    */
   private volatile boolean running;
   final MapController owner;

   PageSyncTask(MapController hostController) {
      this.owner = hostController;
      // -1 means no verse has been recorded yet. The next page seen sets it.
      this.trackedVerse = -1;
   }

   public final void cancel() {
      this.running = false;
   }

   @Override
   public final void run() {
      AppSettings settings = AppSettings.getInstance(this.owner.context);
      UiFlags uiFlags = UiFlags.getInstance();
      uiFlags.setEnabledA(false);
      this.running = true;

      while(this.running) {
         try {
            synchronized(this.owner.navigator) {
               // Rechecked under the lock, so a cancel that arrived while waiting stops the task
               // before the navigator is touched.
               if (!this.running) {
                  return;
               }

               SheetSet pagePn;
               if (this.owner.chapterPending) {
                  long offset = this.owner.offsetMillis;
                  // The audio position minus offsetMillis gives the time on the page timeline.
                  long currentTime = this.owner.audioPlayer.getPosition() - offset;
                  pagePn = this.owner.navigator.getPageAtTime(this.owner.context, this.owner.surfaceWidth, this.owner.surfaceHeight, currentTime);
                  if (this.trackedVerse == -1) {
                     this.trackedVerse = pagePn.getFifth().getSortOrder();
                  }

                  boolean isLastPage = this.owner.navigator.isLastVerse(this.trackedVerse);
                  // On the last verse the offset is added back, so the raw position is compared
                  // with duration - 500; duration 60000 and position 59600 end the verse.
                  if (isLastPage) {
                     currentTime += offset;
                  }

                  if (pagePn.getFifth().getSortOrder() > this.trackedVerse || isLastPage && currentTime > this.owner.audioPlayer.getDuration() - 500) {
                     this.running = false;
                     ++this.owner.currentIndex;
                     this.trackedVerse = -1;
                     // playNextChapter runs while the navigator lock is still held; the break then
                     // skips rendering and leaves the loop.
                     this.owner.playNextChapter();
                     break;
                  }
               } else {
                  long offset;
                  if (settings.isVerseRepeat()) {
                     offset = this.owner.offsetMillis;
                  } else {
                     offset = 0L;
                  }

                  long currentTime = this.owner.audioPlayer.getPosition() - offset;
                  pagePn = this.owner.navigator.getPageAtTime(this.owner.context, this.owner.surfaceWidth, this.owner.surfaceHeight, currentTime);
                  if (settings.isVerseRepeat()) {
                     if (this.trackedVerse == -1) {
                        this.trackedVerse = pagePn.getFifth().getSortOrder();
                     }

                     boolean isLastPage = this.owner.navigator.isLastVerse(this.trackedVerse);
                     if (isLastPage) {
                        currentTime += offset;
                     }

                     if (pagePn.getFifth().getSortOrder() > this.trackedVerse || isLastPage && currentTime > this.owner.audioPlayer.getDuration() - 500) {
                        // To seek back, the page index is set to trackedVerse - 1 and that page's
                        // sort order is restamped. Audio then seeks to the verse time plus
                        // offsetMillis, so trackedVerse stays the same.
                        long timeOfPage = this.owner.navigator.getTimeOfVerse(this.trackedVerse);
                        this.owner.navigator.setPageIndex(this.trackedVerse - 1);
                        pagePn = this.owner.navigator.getPageByVerse(this.owner.context, this.owner.surfaceWidth, this.owner.surfaceHeight, false);
                        pagePn.getFifth().setSortOrder(this.trackedVerse);
                        this.owner.audioPlayer.seekTo(timeOfPage + this.owner.offsetMillis);
                     }
                  } else {
                     // Without repeat, no verse is tracked.
                     this.trackedVerse = -1;
                  }
               }

               // Renders only while renderEnabled is true. SwipeStateRelay sets it false during a
               // swipe.
               if (this.owner.renderEnabled) {
                  this.owner.mapView.requestRender(pagePn, this.running);
               }
            }

            if (!this.running) {
               break;
            }

            // Sleeping outside the lock lets other threads use the navigator between passes.
            Thread.sleep(50L);
         } catch (Exception e) {
            // Any exception, an interrupt during sleep included, stops the task.
            this.running = false;
            uiFlags.setEnabledA(false);
         }
      }

   }
}
