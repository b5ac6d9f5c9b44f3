package app.map;

final class BusyClearRelay implements ResetListener {
   final MapController owner;

   BusyClearRelay(MapController owner) {
      this.owner = owner;
   }

   @Override
   public final void onReset() {
      // Clearing linkBusy ends a pending LinkClickThread before its 500 ms elapse.
      this.owner.linkBusy = false;
   }
}
