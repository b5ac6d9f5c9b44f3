package app.map;

final class SwipeStateRelay implements ToggleListener {
   final MapController owner;

   SwipeStateRelay(MapController owner) {
      this.owner = owner;
   }

   @Override
   public final void onToggle(boolean enabled) {
      // Sets firstLaunch, which PageSyncTask checks before every render request.
      this.owner.firstLaunch = enabled;
   }
}
