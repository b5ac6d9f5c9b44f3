package app.map;

final class SwipeStateRelay implements ToggleListener {
   final MapController owner;

   SwipeStateRelay(MapController owner) {
      this.owner = owner;
   }

   @Override
   public final void onToggle(boolean enabled) {
      // Sets renderEnabled, which PageSyncTask checks before every render request.
      this.owner.renderEnabled = enabled;
   }
}
