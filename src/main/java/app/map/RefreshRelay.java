package app.map;

import app.audio.PlaybackCallback;
import app.settings.AppSettings;

/**
 * At the end of a chapter's audio runs the play-mode action (MapController.applyEndAction).
 * Multi-verse play and verse repeat are moved on by PageSyncTask, so then it only redraws.
 */
final class RefreshRelay implements PlaybackCallback {
   final MapController owner;

   RefreshRelay(MapController owner) {
      this.owner = owner;
   }

   @Override
   public final void onPlaybackComplete() {
      if (this.owner.chapterPending || AppSettings.getInstance(this.owner.context).isVerseRepeat()) {
         this.owner.refresh();
      } else {
         MapController.applyEndAction(this.owner);
      }
   }
}
