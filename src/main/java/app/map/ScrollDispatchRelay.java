/*
 * For every scroll position, clears linkBusy so a pending long press is dropped, loads the current
 * page and draws the map at the given offsets. Any exception clears the surface instead.
 */
package app.map;

final class ScrollDispatchRelay implements PositionListener {
   final MapController owner;

   ScrollDispatchRelay(MapController owner) {
      this.owner = owner;
   }

   @Override
   public final void onPosition(float offsetX, float offsetY) {
      this.owner.linkBusy = false;

      try {
         this.owner.navigator.getPage(this.owner.context, this.owner.surfaceWidth, this.owner.surfaceHeight);
         this.owner.mapView.drawMapAt(offsetX, offsetY);
      } catch (Exception e) {
         this.owner.mapView.clearSurface();
      }

   }
}
