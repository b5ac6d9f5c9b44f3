package app.map;

import app.audio.PlaybackCallback;

/**
 * Forwards the playback refresh callback to MapController.refresh.
 */
final class RefreshRelay implements PlaybackCallback {
   final MapController owner;

   RefreshRelay(MapController owner) {
      this.owner = owner;
   }

   @Override
   public final void onRefresh() {
      this.owner.refresh();
   }
}
