/*
 * On release, clears linkBusy, ending LinkClickThread's wait without a long press.
 */
package app.map;

final class BusyClearRelay implements ReleaseListener {
   final MapController owner;

   BusyClearRelay(MapController owner) {
      this.owner = owner;
   }

   @Override
   public final void onRelease() {
      this.owner.linkBusy = false;
   }
}
