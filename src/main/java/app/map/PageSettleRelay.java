package app.map;

/**
 * Forwards onShow to the owner's playCurrent.
 */
final class PageSettleRelay implements ShowListener {
   final MapController owner;

   PageSettleRelay(MapController owner) {
      this.owner = owner;
   }

   @Override
   public final void onShow() {
      this.owner.playCurrent();
   }
}
